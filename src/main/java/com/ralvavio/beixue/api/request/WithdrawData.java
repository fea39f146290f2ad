/*
 * Request that holds yongtu, price, fee, mobile, number, code and divide in private fields. price
 * and fee are float, so an amount such as 0.1 is stored only approximately.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class WithdrawData extends BaseReqData {
    private String yongtu;

    private float price;

    private float fee;

    private String mobile;

    private String number;

    private String code;

    private String divide;

    /**
     * WithdrawData1 takes the same values but keeps price and fee as strings.
     */
    public WithdrawData(String yongtu, float price, float fee, String mobile, String number, String code, String divide) {
        this.yongtu = yongtu;
        this.price = price;
        this.fee = fee;
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.divide = divide;
    }
}
