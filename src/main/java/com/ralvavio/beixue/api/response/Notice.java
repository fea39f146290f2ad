/*
 * Plain record that pairs content text with a url.
 */
package com.ralvavio.beixue.api.response;

public class Notice {
    public String content;
    public String url;
}
