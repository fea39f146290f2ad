/*
 * Record with the same fields as AuthItemData, except that thumb is an int here rather than a
 * String. Each instance is filled in one step by the six-argument constructor.
 */
package com.ralvavio.beixue.api.response;

/**
 * @des 认证条目
 */
public class InitAuthItemData {
    public String itemid;
    public String status;
    public int thumb;
    public String url;
    public String name;
    public int rzstatus;

    public InitAuthItemData(String itemid, String status, int thumb, String url, String name, int rzstatus) {
        this.itemid = itemid;
        this.status = status;
        this.thumb = thumb;
        this.url = url;
        this.name = name;
        this.rzstatus = rzstatus;
    }
}
