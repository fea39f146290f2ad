/*
 * Request payload of five public strings, mobile, oid, shouhuo_status, meid1 and htconfirm, stored
 * unchanged in constructor order. shouhuo_status is kept as text, so no status value is checked
 * here.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class OrderConfirmSavaData extends BaseReqData {
    public String mobile;
    public String oid;
    public String shouhuo_status;
    public String meid1;
    public String htconfirm;

    public OrderConfirmSavaData(String mobile, String oid, String shouhuo_status, String meid1, String htconfirm) {
        this.mobile = mobile;
        this.oid = oid;
        this.shouhuo_status = shouhuo_status;
        this.meid1 = meid1;
        this.htconfirm = htconfirm;
    }
}
