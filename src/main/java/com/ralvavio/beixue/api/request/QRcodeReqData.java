/*
 * Request that carries a mobile string and an integer userid; the constructor takes them in that
 * order.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class QRcodeReqData extends BaseReqData {
    public String mobile;
    public int userid;

    public QRcodeReqData(String mobile, int userid) {
        this.mobile = mobile;
        this.userid = userid;
    }
}
