/*
 * Record of one progress entry: id, cid and oid, addtime, status, bz and status_desc, plus an
 * upload_status code with its upload_desc.
 */
package com.ralvavio.beixue.api.response;

public class Progress {
    public String id;
    public String cid;
    public String oid;

    public String addtime;
    public String status;

    public String bz;
    public String status_desc;
    public int upload_status;
    public String upload_desc;
}
