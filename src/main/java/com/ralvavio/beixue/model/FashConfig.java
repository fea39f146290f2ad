/*
 * Holds rate, limit and amount settings as public fields. The can field is a boxed Boolean, so
 * unboxing it throws if it is null.
 */
package com.ralvavio.beixue.model;

import java.util.List;

public class FashConfig {
    public String bankno;
    public double  fwf_rate;
    public List<Integer> limit;
    public List<Integer> divide;
    public List<List<String>> rate;
    public String title_img;
    public String title_ad;
    public Boolean can;
    public String msg;
    public int amount;
}
