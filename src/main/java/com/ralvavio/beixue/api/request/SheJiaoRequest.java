/*
 * Request that holds mobile, qq, weixin and userInfo in private fields with no getters. Values go
 * in only through the constructor, and code outside the class can read them only by reflection.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class SheJiaoRequest extends BaseReqData {
    private String mobile;
    private String qq;
    private String weixin;
    private String userInfo;

    public SheJiaoRequest(String mobile, String qq, String weixin, String userInfo) {
        this.mobile = mobile;
        this.qq = qq;
        this.weixin = weixin;
        this.userInfo = userInfo;
    }
}
