/*
 * Holds an id, url and thumbnail string. AppConfig has a nested class of the same shape that is a
 * different type.
 */
package com.ralvavio.beixue.model;

public class OpenAdsBean {
    public String id;
    public String url;
    public String thumb;


    public OpenAdsBean(String id, String url, String thumb) {
        this.id = id;
        this.url = url;
        this.thumb = thumb;
    }
}
