/*
 * Request payload of eleven private strings, set once by the constructor and never exposed through
 * getters.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class NewCredit_JBXXData extends BaseReqData {
    private String name;
    private String sfz;
    private String grade;
    private String marriage;
    private String address;
    private String mobile;
    private String province;
    private String city;
    private String town;
    private String qq;
    private String weixin;

    /**
     * Argument order is name, sfz, grade, marriage, address, mobile, province, city, town, qq,
     * weixin. Unlike most payloads here, mobile sits sixth. Since every parameter is a String, the
     * compiler will not catch a misplaced value.
     */
    public NewCredit_JBXXData(String name, String sfz, String grade,
                              String marriage, String address, String mobile,
                              String province, String city, String town,
                              String qq, String weixin) {
        this.name = name;
        this.sfz = sfz;
        this.grade = grade;
        this.marriage = marriage;
        this.address = address;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.town = town;
        this.qq = qq;
        this.weixin = weixin;
    }
}
