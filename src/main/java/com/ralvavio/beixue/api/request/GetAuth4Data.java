/*
 * Request payload of mobile and type only. It repeats the four TYPE_ constants of Auth4Data with
 * the same values, but the constructor stores type without comparing it to them, so any string is
 * kept.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class GetAuth4Data extends BaseReqData {
    public static final String TYPE_SHOUJI = "sjfw";
    public static final String TYPE_JD = "jd";
    public static final String TYPE_TAOBAO = "taobao";
    public static final String TYPE_PHONE = "telephone";

    public String mobile;
    public String type;

    public GetAuth4Data(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
