/*
 * Product summary in which price is a string but divide and monpay are ints.
 */
package com.ralvavio.beixue.api.response;

public class Product {
    public String id;

    public String title;
    public String price;
    public int divide;
    public int monpay;

    public String thumb;
}
