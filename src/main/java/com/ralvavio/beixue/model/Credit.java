/*
 * Defines a credit item with an id, title, subtitle, desc and drawable id. A static block fills
 * three lists, MDATA, MDATA1 and MDATA2, with five, three and two entries.
 */
package com.ralvavio.beixue.model;

import com.ralvavio.beixue.R;

import java.util.ArrayList;
import java.util.List;

public class Credit {

    public String id;
    public String title;
    public String subtitle;
    public String desc;
    public int image;
    public Credit(String id, String title, String subtitle, String desc,int image) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.desc = desc;
        this.image = image;
    }
    /**
     * Declared null but assigned in the static block, which runs before any outside access to the
     * class, so readers never see the null.
     */
    public static List<Credit> MDATA =null;
    public static List<Credit> MDATA1 =null;
    public static List<Credit> MDATA2 =null;
    static {
        MDATA = new ArrayList<>();
        // Every entry shares the same subtitle, desc and drawable; only id and title vary.
        Credit credit1 = new Credit("1","身份证上传","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(credit1);
        Credit credit2 = new Credit("2","基本资料","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(credit2);
        Credit credit4 = new Credit("4","单位信息","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(credit4);
        Credit credit3 = new Credit("3","联系人信息","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(credit3);
        // Ids are not unique: this entry reuses "4" from the one above, and each list restarts at
        // "1". List position, not id, is what separates entries.
        Credit credit5 = new Credit("4","位置信息授权","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA.add(credit5);
        MDATA1 = new ArrayList<>();
        Credit credit11 = new Credit("1","学信网认证","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA1.add(credit11);
        Credit credit12 = new Credit("2","银行卡绑定","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA1.add(credit12);
        Credit credit13 = new Credit("3","手机运营商认证","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA1.add(credit13);
        MDATA2 = new ArrayList<>();
        Credit credit21 = new Credit("1","录音","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA2.add(credit21);
        Credit credit22 = new Credit("2","钱包合同","* 最高可增加2000元","完成",R.mipmap.mybill_icon);
        MDATA2.add(credit22);
    }

}
