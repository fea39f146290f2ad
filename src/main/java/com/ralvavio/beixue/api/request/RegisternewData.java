/*
 * Request shaped like RegisterData, with tjr in place of name and no province or city. Its five
 * package-private strings are set only by this constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class RegisternewData extends BaseReqData {
    String tjr;
    String code;
    String mobile;
    String number;
    String password;

    public RegisternewData(String tjr, String code, String mobile, String number, String password) {
        this.tjr = tjr;
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
    }
}
