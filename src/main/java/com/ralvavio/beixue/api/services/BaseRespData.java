package com.ralvavio.beixue.api.services;

public class BaseRespData {
    public boolean success;
    /**
     * Shown to the user as is.
     */
    public String msg;
}
