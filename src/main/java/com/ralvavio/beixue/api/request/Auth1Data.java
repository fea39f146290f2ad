/*
 * Deprecated request payload of twelve public fields, eleven strings and an int sex. All are
 * copied unchanged from the constructor with no checks, so nulls pass straight through.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

@Deprecated
public class Auth1Data extends BaseReqData {
    public String mobile;
    public String name;
    public int sex;
    public String sfz;
    public String school;
    public String grade;
    public String address;
    public String family;
    public String bank;
    public String bankno;
    public String province;
    public String city;

    /**
     * Argument order matches field order. Several adjacent String parameters (bank, bankno,
     * province, city) mean a swapped argument still compiles.
     */
    public Auth1Data(String mobile, String name, int sex, String sfz, String school, String grade, String address, String family, String bank, String bankno, String province, String city) {
        this.mobile = mobile;
        this.name = name;
        this.sex = sex;
        this.sfz = sfz;
        this.school = school;
        this.grade = grade;
        this.address = address;
        this.family = family;
        this.bank = bank;
        this.bankno = bankno;
        this.province = province;
        this.city = city;
    }
}
