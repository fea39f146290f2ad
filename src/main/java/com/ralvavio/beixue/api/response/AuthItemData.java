/*
 * Plain record for one item: itemid, status, thumb, url, name and an int rzstatus.
 */
package com.ralvavio.beixue.api.response;

public class AuthItemData {
    public String itemid;
    public String status;
    public String thumb;
    public String url;
    public String name;
    public int rzstatus;
}
