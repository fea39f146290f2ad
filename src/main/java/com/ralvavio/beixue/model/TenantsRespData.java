/*
 * Holds one group of tenant entries: a title string and its list of mDate items, set by the
 * two-argument constructor and read back through the getters.
 */
package com.ralvavio.beixue.model;

import com.ralvavio.beixue.api.response.mDate;

import java.util.List;

/**
 * A titled group of tenant entries.
 */
public class TenantsRespData {
    private String type;
    private List<mDate> data;

    public TenantsRespData() {
    }

    public TenantsRespData(String type, List<mDate> data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The group title.
     */
    public String getType() {
        return type;
    }

    public List<mDate> getData() {
        return data;
    }
}
