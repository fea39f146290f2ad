/*
 * Request that holds the same seven values as WithdrawData plus an integer type2. Here price and
 * fee are strings, so their text is kept exactly as passed.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class WithdrawData1 extends BaseReqData {
    private String yongtu;

    private String price;

    private String fee;

    private String mobile;

    private String number;

    private String code;

    private String divide;

    private int type2;

    /**
     * type2 is the last parameter even though it is assigned third; the other parameters keep
     * WithdrawData's order.
     */
    public WithdrawData1(String yongtu, String price, String fee, String mobile, String number, String code, String divide, int type2) {
        this.yongtu = yongtu;
        this.price = price;
        this.fee = fee;
        this.type2 = type2;
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.divide = divide;
    }
}
