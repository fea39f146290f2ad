/*
 * Record with int type, imagetitle and imagecontent alongside title and content strings.
 */
package com.ralvavio.beixue.api.response;

public class DemoModel {
    public int type;
    public int imagetitle;
    public String title;
    public String content;
    public int imagecontent;
}
