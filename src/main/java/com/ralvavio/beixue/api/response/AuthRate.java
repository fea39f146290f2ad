/*
 * Plain record with an int wcd, an id, four boolean flags, and int status, credit and
 * upload_status values with an upload_desc.
 */
package com.ralvavio.beixue.api.response;

public class AuthRate {

    public int wcd;
    public String id;
    public boolean basic;
    public boolean lxrxx;
    public boolean auth;
    public boolean up;
    public int status;
    public int credit;
    public int upload_status;
    public String upload_desc;
}
