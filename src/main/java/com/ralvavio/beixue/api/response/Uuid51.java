package com.ralvavio.beixue.api.response;

public class Uuid51 {
    /**
     * A String: it travels as an Intent extra read with getStringExtra("uuid").
     */
    public String uuid;
}
