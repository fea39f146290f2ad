/*
 * Gson fills an entry through the no-argument constructor. The four-argument one builds it in
 * code. Values are read only through the getters.
 */
package com.ralvavio.beixue.api.response;

/**
 * One entry of a tenant group (TenantsRespData).
 */
public class mDate {
    private String type;
    private String name;
    private String url;
    private String logo;

    public mDate() {
    }

    public mDate(String type, String name, String url, String logo) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
