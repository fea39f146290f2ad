/*
 * Holds rate, limit and amount settings. Unlike FashConfig, rate is a single double and divide is
 * a single int.
 */
package com.ralvavio.beixue.model;

import java.util.List;

public class WithConfig {
    public double rate;
    public String bankno;
    public int amount;
    public double fwf_rate;
    public int divide;
    public String title_img;
    public String title_ad;
    public List<Integer> limit;
}
