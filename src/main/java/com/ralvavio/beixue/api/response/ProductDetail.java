/*
 * Product record with int first, fee, monpay and divide, string price and paydate, and divides as
 * a list of strings.
 */
package com.ralvavio.beixue.api.response;

import java.util.List;

public class ProductDetail {
    public String id;
    public String title;

    public int type;
    public int first;
    public int fee;
    public String price;
    public int monpay;
    public int divide;
    public String paydate;

    public List<String> divides;
}
