/*
 * Plain record with cate_id, cate_name, url and thumb; it extends nothing and holds no list.
 */
package com.ralvavio.beixue.api.response;

public class GuideListRespData {

    public String cate_id;
    public String cate_name;
    public String url;
    public String thumb;
}
