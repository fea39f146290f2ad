/*
 * Response that holds personal values directly on top of BaseRespData, grouped by the section
 * comments below. Every field is a String, sex included, so no number parsing happens here.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

/**
 * 个人信息
 */

public class PersonInfoData extends BaseRespData {

    public String sfz;
    public String grade;
    public String id;

    public String address;
    public String school;
    /**
     * 社交信息
     */

    public String qq;
    public String weixin;
    public String name;
    /**
     * 基础信息
     */

    public String sex;
    public String mobile2;
    public String family;
    /**
     * 证件
     */

    public String sfz_front;
    public String sfz_back;
    public String sfzdq;
}
