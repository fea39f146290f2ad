/*
 * Request payload with public mobile and userid strings, both set by the constructor in that
 * order.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class CookieData extends BaseReqData {
    public String mobile;
    public String userid;

    public CookieData(String mobile, String userid){
        this.mobile = mobile;
        this.userid = userid;
    }
}
