/*
 * Pairs a url with an int status whose values the inline comment lists.
 */
package com.ralvavio.beixue.model;

public class Contract {

    public String url;
    public int status;  //0 未通过 1 已通过
}
