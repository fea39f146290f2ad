/*
 * Summary of one order. Amounts and dates are strings, status is an int with a color and text
 * beside it, and is_overdue is a boolean.
 */
package com.ralvavio.beixue.api.response;

public class Order {
    public String id;
    public String title;
    public String first;
    public String price;
    public String monpay;
    public String pay_plan;
    public int status;
    public String status_color;
    public String status_desc;
    public String addtime;

    public String divide;
    public boolean is_overdue;
}
