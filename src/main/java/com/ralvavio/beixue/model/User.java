/*
 * Holds account fields as public members with no logic, a mix of ints and Strings that callers
 * read directly.
 */
package com.ralvavio.beixue.model;

public class User {
    public int status;
    public String type;
    public int today;
    public int amount;
    public int remain;
    public int backnum;
    public int newmsg;
    public String lastlogin;

    public String preservationId;
    public String htconfirm;
    public String htpath;
    public String mobile;
    public String name;

    public String addtime;
    public String unpay;
    public int overhalf;
    public int canfenqi;
    public int qblimit;
    public int fqlimit;
    public String bank;
    public String bankno;
    public String province;
    public String city;
    public int cid;
    public String site_id;

    /**
     * Typed as Object, so its runtime shape depends entirely on whatever assigns it. Callers must
     * check its type before casting.
     */
    public Object lasttx;
    public int cashed;
    public int lasttime;
    public String c_amount;
    public String face;
    public String sfz;
    public String hiddenTab23;

}
