/*
 * Request payload of twelve public strings, all copied unchanged from the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class PersonInfoData1 extends BaseReqData {
    public String name;
    public String mobile;
    public String mobile2;
    public String sfz;
    public String school;
    public String grade;
    public String address;
    public String family;
    public String qq;
    public String weixin;
    public String sfz_front;
    public String sfz_back;

    /**
     * The first parameter is mobile2, not name; name and mobile follow. So the argument order
     * differs from the field order for these three, and because every parameter is a String a swap
     * is not caught at compile time.
     */
    public PersonInfoData1(String mobile2,String  name,String mobile, String sfz, String school, String grade, String address, String family, String qq, String weixin, String sfz_front, String sfz_back) {
        this.name = name;
        this.mobile = mobile;
        this.mobile2 = mobile2;
        this.sfz = sfz;
        this.school = school;
        this.grade = grade;
        this.address = address;
        this.family = family;
        this.qq = qq;
        this.weixin = weixin;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
    }
}
