package com.ralvavio.beixue.api.response;

/**
 * Reply of OtherApi.getedu. Every field is text; amount holds an integer.
 */
public class eduData {
    public String amount;
    public String c_amount;
    public String unpay;
}
