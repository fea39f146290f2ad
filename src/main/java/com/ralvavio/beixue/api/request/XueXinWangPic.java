/*
 * Request that holds mobile, xxw_pic, xxw_name and xxw_password in private fields, set only by the
 * constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class XueXinWangPic extends BaseReqData {
    private String mobile;
    private String xxw_pic;
    private String xxw_name;
    private String xxw_password;

    /**
     * The four String parameters must be passed in field order, since the compiler cannot tell
     * them apart.
     */
    public XueXinWangPic(String mobile, String xxw_pic, String xxw_name, String xxw_password) {
        this.mobile = mobile;
        this.xxw_pic = xxw_pic;
        this.xxw_name = xxw_name;
        this.xxw_password = xxw_password;
    }
}
