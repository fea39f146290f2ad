/*
 * Request that holds three strings: tjrmobile, tjrname and mobile.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class RecommandData extends BaseReqData {
    public String tjrmobile;
    public String tjrname;
    public String mobile;

    /**
     * All three parameters are String, so passing the two mobile values in the wrong order still
     * compiles; keep the order tjrmobile, tjrname, mobile.
     */
    public RecommandData(String tjrmobile, String tjrname, String mobile) {
        this.tjrmobile = tjrmobile;
        this.tjrname = tjrname;
        this.mobile = mobile;
    }
}
