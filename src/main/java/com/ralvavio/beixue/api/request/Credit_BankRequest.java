/*
 * Request payload of six private strings with no getters, each set once by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class Credit_BankRequest extends BaseReqData {
    private String mobile;
    private String bank_type;
    private String picture;
    private String number;
    private String code;
    private String bankno;

    /**
     * Six String parameters in a row: number and bankno passed in the wrong slots still compile,
     * so callers must follow this exact order.
     */
    public Credit_BankRequest(String mobile, String bank_type, String picture, String number, String code, String bankno) {
        this.mobile = mobile;
        this.bank_type = bank_type;
        this.picture = picture;
        this.number = number;
        this.code = code;
        this.bankno = bankno;
    }
}
