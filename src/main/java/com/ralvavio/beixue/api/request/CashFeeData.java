/*
 * Request payload of three strings and two ints, all private with no getters. Once built, only
 * code in this class or reflection can read them.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class CashFeeData extends BaseReqData {
    private String price;
    private String first;
    private String divide;
    private int type;
    private int type2;

    public CashFeeData(String price, String first, String divide, int type, int type2) {
        this.price = price;
        this.first = first;
        this.divide = divide;
        this.type = type;
        this.type2 = type2;
    }
}
