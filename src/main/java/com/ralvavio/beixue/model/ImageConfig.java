/*
 * Maps string image ids to drawable resource ids through a static list built once when the class
 * loads. Nothing indexes DATA, so a lookup must scan it and compare imageid with equals. An id
 * that is not in the list finds no entry.
 */
package com.ralvavio.beixue.model;

import com.ralvavio.beixue.R;

import java.util.ArrayList;
import java.util.List;

public class ImageConfig {

    public String imageid;
    public int images;

    public ImageConfig(String imageid, int images) {
        this.imageid = imageid;
        this.images = images;
    }
    /**
     * Assigned in the static block below before any reader can reach it, so it is never seen as
     * null.
     */
    public static List<ImageConfig> DATA = null;

    static {
        DATA = new ArrayList<>();
        ImageConfig imageConfig101 = new ImageConfig("101",R.mipmap.user_ziliao1);
        DATA.add(imageConfig101);
        ImageConfig imageConfig102 = new ImageConfig("102",R.mipmap.user_zhaopian1);
        DATA.add(imageConfig102);
        ImageConfig imageConfig103 = new ImageConfig("103",R.mipmap.user_zhiye);
        DATA.add(imageConfig103);
        ImageConfig imageConfig104 = new ImageConfig("104",R.mipmap.user_lianxi1);
        DATA.add(imageConfig104);
        ImageConfig imageConfig105 = new ImageConfig("105",R.mipmap.user_weizhi1);
        DATA.add(imageConfig105);
        ImageConfig imageConfig106 = new ImageConfig("106",R.mipmap.user_shejiao);
        DATA.add(imageConfig106);
        ImageConfig imageConfig201 = new ImageConfig("201",R.mipmap.user_xxw);
        DATA.add(imageConfig201);
        ImageConfig imageConfig202 = new ImageConfig("202",R.mipmap.user_back);
        DATA.add(imageConfig202);
        ImageConfig imageConfig203 = new ImageConfig("203",R.mipmap.user_shouji1);
        DATA.add(imageConfig203);
        // The ids 203, 204 and 206 all map to the same drawable, and there is no 205. Ids fall
        // into groups by hundreds: 101 to 106, 201 to 206, and 301 to 302.
        ImageConfig imageConfig204 = new ImageConfig("204",R.mipmap.user_shouji1);
        DATA.add(imageConfig204);
        ImageConfig imageConfig206 = new ImageConfig("206",R.mipmap.user_shouji1);
        DATA.add(imageConfig206);
        ImageConfig imageConfig301 = new ImageConfig("301",R.mipmap.user_luyin1);
        DATA.add(imageConfig301);
        ImageConfig imageConfig302 = new ImageConfig("302",R.mipmap.user_gongjijing1);
        DATA.add(imageConfig302);
    }
}
