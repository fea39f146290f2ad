/*
 * Deprecated request payload of three strings and a list of Img entries, each a url with an alt
 * text. The list is kept by reference, not copied.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

import java.util.List;

@Deprecated
public class Auth3Data extends BaseReqData {

    /**
     * Eight fixed Chinese captions, IMG1 to IMG8. Img.alt is a plain String, so nothing in this
     * class ties an Img to one of them.
     */
    public static final String IMG1 = "身份证正面照片";
    public static final String IMG2 = "身份证反面照片";
    public static final String IMG3 = "手持身份证照片";
    public static final String IMG4 = "扣款银行卡照片";
    public static final String IMG5 = "附件一";
    public static final String IMG6 = "附件二";
    public static final String IMG7 = "附件三";
    public static final String IMG8 = "附件四";

    public String mobile;
    public String xxw;
    public String usermobile;
    public List<Img> exhibit;

    public Auth3Data(String mobile, String xxw, String usermobile, List<Img> exhibit) {
        this.mobile = mobile;
        this.xxw = xxw;
        this.usermobile = usermobile;
        this.exhibit = exhibit;
    }

    public static class Img {
        public String url;
        public String alt;

        public Img(String url, String alt) {
            this.url = url;
            this.alt = alt;
        }
    }
}
