/*
 * Record of one entry that links a from side (fromid, fromname) to a receive side, with amount and
 * content strings and an int status.
 */
package com.ralvavio.beixue.api.response;

public class Recommand {
    public String id;
    public String addtime;
    public int status;
    public String receivename;
    public String receivemobile;
    public String receiveid;
    public String fromid;
    public String fromname;
    public String amount;
    public String content;
}
