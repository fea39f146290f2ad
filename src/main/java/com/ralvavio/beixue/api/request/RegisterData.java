/*
 * Request that holds seven strings in package-private fields with no getters, so code outside this
 * package cannot read them once the object is built.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class RegisterData extends BaseReqData {
    String name;
    String code;
    String mobile;
    String number;
    String password;
    String province;
    String city;

    /**
     * The compiler cannot catch swapped arguments here, so keep the order name, code, mobile,
     * number, password, province, city.
     */
    public RegisterData(String name, String code, String mobile, String number, String password,String province,String city) {
        this.name = name;
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
        this.province = province;
        this.city = city;
    }
}
