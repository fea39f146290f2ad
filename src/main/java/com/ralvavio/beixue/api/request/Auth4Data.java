/*
 * Deprecated request payload whose filled fields depend on type. The three-argument constructor
 * sets sjfw. The four-argument one routes account and password into one pair of fields, chosen by
 * comparing type with the TYPE_ constants.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

@Deprecated
public class Auth4Data extends BaseReqData {
    public static final String TYPE_SHOUJI = "sjfw";
    public static final String TYPE_JD = "jd";
    public static final String TYPE_TAOBAO = "taobao";
    public static final String TYPE_PHONE = "telephone";

    public String mobile;
    public String type;

    public String sjfw;

    public String taobao;
    public String taobaopwd;

    public String jd;
    public String jdpwd;

    public String telephone;
    public String telephone_name;

    public Auth4Data(String mobile, String type, String sjfw) {
        this.mobile = mobile;
        this.type = type;
        this.sjfw = sjfw;
    }

    /**
     * equals is called on the constant, so a null type does not throw. A type matching none of
     * taobao, jd or telephone (TYPE_SHOUJI included) keeps only mobile and type and drops account
     * and password. For TYPE_PHONE the password argument lands in telephone_name.
     */
    public Auth4Data(String mobile, String type, String account, String password) {
        this.mobile = mobile;
        this.type = type;
        if (TYPE_TAOBAO.equals(type)) {
            taobao = account;
            taobaopwd = password;
        }else if (TYPE_JD.equals(type)) {
            jd = account;
            jdpwd = password;
        }else if (TYPE_PHONE.equals(type)) {
            telephone = account;
            telephone_name = password;
        }
    }
}
