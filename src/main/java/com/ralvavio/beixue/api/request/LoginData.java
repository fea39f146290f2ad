/*
 * Login request payload with three constructors. Each fills a different subset of the
 * package-private fields and leaves the rest at null or 0.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class LoginData extends BaseReqData {

    String code;
    String mobile;
    /**
     * Set to 1 only by the two-argument phone-and-password constructor; the other two constructors
     * leave it at 0.
     */
    int hidecode;
    String password;
    String number;

    public LoginData(String code, String phone, String number, String password) {
        this.code = code;
        mobile = phone;
        this.number = number;
        this.password = password;
    }

    public LoginData(String phone, String password){
        mobile = phone;
        hidecode = 1;
        this.password = password;
    }

    /**
     * Same as the four-argument form minus password, which stays null.
     */
    public LoginData(String code, String phone, String number) {
        this.code = code;
        mobile = phone;
        this.number = number;
    }
}
