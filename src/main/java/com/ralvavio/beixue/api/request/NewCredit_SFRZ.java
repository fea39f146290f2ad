/*
 * Request payload of a mobile string plus sfz_front, sfz_back and face strings, all private and
 * set only through the constructor in that order.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class NewCredit_SFRZ extends BaseReqData {
    private String mobile;
    private String sfz_front;
    private String sfz_back;
    private String face;

    public NewCredit_SFRZ(String mobile, String sfz_front, String sfz_back, String face) {
        this.mobile = mobile;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
        this.face = face;
    }
}
