/*
 * Groups app-wide settings as public fields with no logic of their own. These cover sharing,
 * service contacts, withdrawal and instalment rules and hint texts, plus several lists whose
 * elements use the nested classes. Nothing sets defaults, so any field stays null or zero until
 * something assigns it.
 */
package com.ralvavio.beixue.model;

import java.util.List;

public class AppConfig {

    public boolean androidstyle;                    //判断是否开启新版ui
    public String image_url;
    public String kf_weixin;
    public String home_img;
    public String to_url;
    public String wx_appid;
    public String kf_qq;
    public String kf_phone;
    public String share_url;
    public String share_url_user;
    public String share_content;
    public String share_pic;
    public int fq_min;                              //分期起
    public int fq_month;                            //分期月
    public float tx_fee;                            //提现手续费
    public float tx_remain;                         //提现保底
    public int tx_start;                            //提现开始时间
    public int tx_end;                              //提现结束时间
    public int tx_interval;                         //提现间隔时间
    public String baoquan_hint;
    public String confirm_hint;
    public String announce;                         //放款公告文字
    public String notice_info;
    public String record_hint;

    public List<BannerAdsBean> banner_ads;
    public List<BannerAdsBean> v2_banner_ads;
    public List<AdProduct> fenqi_ads;
    public List<AdProduct> home_ads;
    /**
     * Inside this class the simple name resolves to the nested AppConfig.OpenAdsBean, not the
     * top-level class of the same name, because a member type shadows a same-package class.
     */
    public List<OpenAdsBean> open_ads;
    public List<Contact> cmr_lxr;
    public List<Contact> cmr_jhr;
    public List<Type> jk_type;
    public List<Bank> bankcode;


    /**
     * This is a non-static inner class, so creating one with new needs an enclosing AppConfig
     * instance. Its id is an int, unlike the String id of AdProduct.
     */
    public class BannerAdsBean {
        public int id;
        public String url;
        public String thumb;
    }
    public static class OpenAdsBean {

        public OpenAdsBean(String id, String url, String thumb) {
            this.id = id;
            this.url = url;
            this.thumb = thumb;
        }

        public String id;
        public String url;
        public String thumb;
    }
    public class Contact {
        public String name;
        public int code;
    }
    public class Type {
        public String name;
        public String code;
    }
    public class Bank {
        public String name;
        public String code;
    }
}
