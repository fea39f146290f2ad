/*
 * Defines an item with an id, a status code, a drawable resource, an optional url, a display name
 * and an rzstatus value. A static block builds a fixed catalogue of these into two shared lists
 * when the class loads. MDATA gets eight entries and MDATAT three, and every entry has rzstatus 1.
 */
package com.ralvavio.beixue.model;

import com.ralvavio.beixue.R;

import java.util.ArrayList;
import java.util.List;

public class AuthItemConfig {
    public String itemid;
    public String status;
    /**
     * This is a drawable resource id from R.mipmap, not an image url.
     */
    public int thumb;
    public String url;
    public String name;
    public int rzstatus;
    public AuthItemConfig(String itemid, String status, int thumb, String url, String name, int rzstatus) {
        this.itemid = itemid;
        this.status = status;
        this.thumb = thumb;
        this.url = url;
        this.name = name;
        this.rzstatus =rzstatus;
    }
    /**
     * Both lists are static and mutable, so every caller shares them and a change by one is seen
     * by all. Their order is insertion order, not itemid order; MDATA runs 1, 6, 4, 21, 2, 9, 5,
     * 8.
     */
    public static List<AuthItemConfig> MDATA = new ArrayList<>();
    public static List<AuthItemConfig> MDATAT = new ArrayList<>();
    static {

        AuthItemConfig itemConfig0 = new AuthItemConfig("1", "1", R.mipmap.user_ziliao1, "", "个人资料完善",1);
        MDATA.add(itemConfig0);
        AuthItemConfig itemConfig2 = new AuthItemConfig("6", "1", R.mipmap.user_lianxi1, "", "联系人信息",1);
        MDATA.add(itemConfig2);
        AuthItemConfig itemConfig1 = new AuthItemConfig("4", "1", R.mipmap.user_zhaopian1, "", "个人照片上传",1);
        MDATA.add(itemConfig1);
        // In this data every entry with status "2" carries a non-empty url, and every entry with
        // status "1" has an empty one.
        AuthItemConfig itemConfig5 = new AuthItemConfig("21", "2", R.mipmap.user_shouji1, "http://api.lendapp.example//auth/yys2", "手机号认证",1);
        MDATA.add(itemConfig5);
        AuthItemConfig itemConfig6 = new AuthItemConfig("2", "2", R.mipmap.user_xuexin, "http://api.lendapp.example//auth/xxw", "学生身份认证",1);
        MDATA.add(itemConfig6);
        AuthItemConfig itemConfig3 = new AuthItemConfig("9", "1", R.mipmap.user_yinghan1, "", "收款银行卡绑定",1);
        MDATA.add(itemConfig3);
        AuthItemConfig itemConfig4 = new AuthItemConfig("5", "1", R.mipmap.user_luyin1, "", "钱包开通录音",1);
        MDATA.add(itemConfig4);
        AuthItemConfig itemConfig7 = new AuthItemConfig("8", "2", R.mipmap.user_weizhi1, "http://api.lendapp.example//auth/location", "位置信息授权",1);
        MDATA.add(itemConfig7);
        AuthItemConfig itemConfig8 = new AuthItemConfig("22", "2", R.mipmap.user_xiaofei1, "http://api.lendapp.example/auth/banks", "消费能力分析",1);
        MDATAT.add(itemConfig8);
        AuthItemConfig itemConfig9 = new AuthItemConfig("23", "2", R.mipmap.user_shebao1, "http://api.lendapp.example/auth/security", "社保数据认证",1);
        MDATAT.add(itemConfig9);
        AuthItemConfig itemConfig10 = new AuthItemConfig("24", "2", R.mipmap.user_gongjijing1, "http://api.lendapp.example/auth/accum", "公积金数据认证",1);
        MDATAT.add(itemConfig10);
    }
}
