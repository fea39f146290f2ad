/*
 * Detailed order record with string amounts, an int status with its color and text, a list of
 * PayBack repayments and a long next_paytime.
 */
package com.ralvavio.beixue.api.response;

import java.util.List;

public class OrderDetail {
    public String id;
    public String title;
    public String price;
    public String divide;
    public String paydate;
    public String monpay;
    public String pay_plan;
    public int status;
    public String first;
    public String status_color;
    public String status_desc;
    public String addtime;
    public String bz;

    public List<PayBack> repayment;

    /**
     * Held as a long rather than an int, so values above 2,147,483,647 still fit.
     */
    public long next_paytime;

    public String htpath;
    public String dkpath;
    /**
     * Typed as Object, like htconfirm in Auth1RespData, so callers must check its runtime type
     * before use.
     */
    public Object htconfirm;

    public String check;
    public String upload_desc;
    public int upload_status;

    /**
     * Non-static inner class, so a PayBack instance needs an enclosing OrderDetail.
     */
    public class PayBack {
        public String id;
        public String money;
        public String fee;
        public String addtime;
        public String remark;
    }
}
