/*
 * Defines a list entry with an id, a title, a text field, two flags and a drawable id. A static
 * MDATA list is filled with eight sample entries when the class loads.
 */
package com.ralvavio.beixue.model;

import com.ralvavio.beixue.R;

import java.util.ArrayList;
import java.util.List;

public class Bell {


    public String id;
    public String title;
    public String data;
    /**
     * Both flags start false in every sample entry. Nothing in this class changes them, so they
     * only change when a caller assigns them.
     */
    public boolean isChenk;
    public boolean isRead;
    public int image;
    public Bell(String id, String title, String data, boolean isChenk, boolean isRead, int image) {
        this.id = id;
        this.title = title;
        this.data = data;
        this.isChenk = isChenk;
        this.isRead = isRead;
        this.image = image;
    }
    /**
     * This is a shared mutable list. The eight entries differ only in id, "1" to "8", so id is the
     * only way to tell them apart.
     */
    public static List<Bell> MDATA  = new ArrayList<>();
    static {
        Bell bell1 = new Bell("1", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell1);
        Bell bell2 = new Bell("2", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell2);
        Bell bell3 = new Bell("3", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell3);
        Bell bell4 = new Bell("4", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell4);
        Bell bell5 = new Bell("5", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell5);
        Bell bell6 = new Bell("6", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell6);
        Bell bell7 = new Bell("7", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell7);
        Bell bell8 = new Bell("8", "山无陵,天地合,乃敢与君绝", "2017-02-18", false, false, R.mipmap.mybill_icon);
        MDATA.add(bell8);
    }

}
