/*
 * Plain record for a category: cate_id, cate_name and an int num.
 */
package com.ralvavio.beixue.api.response;

public class Category {
    public String cate_id;
    public String cate_name;
    public int num;
}
