/*
 * Request payload of three private strings and an int type. It has the same first four fields as
 * CashFeeData but no type2.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class FengqiFeeData extends BaseReqData {
    private String price;
    private String first;
    private String divide;
    private int type;

    public FengqiFeeData(String price, String first ,String divide,int type){
        this.price = price;
        this.first = first;
        this.divide = divide;
        this.type = type;
    }
}
