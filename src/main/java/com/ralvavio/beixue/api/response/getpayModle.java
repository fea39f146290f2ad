/*
 * Gson fills the private fields. A missing paymoney reads as 0 and a missing pay_status as null.
 */
package com.ralvavio.beixue.api.response;

public class getpayModle {
    /**
     * "0" = the verification fee is unpaid.
     */
    private String pay_status;
    private int paymoney;

    public String getPay_status() {
        return pay_status;
    }

    public int getPaymoney() {
        return paymoney;
    }
}
