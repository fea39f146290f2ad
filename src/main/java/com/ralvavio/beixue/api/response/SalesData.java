package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseReqData;

/**
 * A request (AuthApi.SaveSales), though it sits in the response package.
 */
public class SalesData extends BaseReqData {
    private String mobile;
    private String money;
    private String yongtu;
    private String diyawu;
    private String note;
    /**
     * Two photo slots; an empty slot stays null.
     */
    private String[] urls;
    private String didian;
    private String time;

    public SalesData(String mobile, String money, String yongtu, String diyawu, String note, String[] urls, String didian, String time) {
        this.mobile = mobile;
        this.money = money;
        this.yongtu = yongtu;
        this.diyawu = diyawu;
        this.note = note;
        this.urls = urls;
        this.didian = didian;
        this.time = time;
    }
}
