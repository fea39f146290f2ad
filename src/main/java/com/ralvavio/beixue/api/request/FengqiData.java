/*
 * Request body for an instalment contract. BaseReqData.decode turns the private fields into JSON
 * by reflection, so each field name is a JSON key, and renaming a field changes what the server
 * receives. Amounts are held as text.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

/**
 * Instalment contract request (FengQiApi.fenqiContact).
 */
public class FengqiData extends BaseReqData {
    private String title;
    private String price;
    private String divide;
    private String first;
    private String monpay;
    private String fee;
    private String bz;
    private String mobile;
    /**
     * The verify number the server sent with the SMS code.
     */
    private String number;
    /**
     * The SMS code the user typed.
     */
    private String code;
    private String productid;
    private String fwf;
    /**
     * A primitive, so it is always in the JSON, as 0 unless set. A String field left null is left
     * out.
     */
    private int type;

    /**
     * Used with the setters to fill the request one field at a time.
     */
    public FengqiData() {
    }

    /**
     * The arguments are all Strings except type, so a call that swaps two of them still compiles.
     * Keep the order exactly.
     */
    public FengqiData(String title, String price, String divide, String first, String monpay, String fee, String bz, String mobile, String number, String code, String productid, String fwf, int type) {
        this.title = title;
        this.price = price;
        this.divide = divide;
        this.first = first;
        this.monpay = monpay;
        this.fee = fee;
        this.bz = bz;
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.productid = productid;
        this.fwf = fwf;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDivide(String divide) {
        this.divide = divide;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setMonpay(String monpay) {
        this.monpay = monpay;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setFwf(String fwf) {
        this.fwf = fwf;
    }

    public void setType(int type) {
        this.type = type;
    }
}
