/*
 * Bundles order figures into a Serializable bean with private fields and plain getters and setters
 * that neither check nor convert values.
 */
package com.ralvavio.beixue.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * fields alters that value, and copies serialized before the change can no longer be read back.
 */
public class OrderData implements Serializable  {
    /**
     * This is the only amount kept as a String; the other money figures are ints. Combining them
     * needs a parse first, which throws on a non-numeric value.
     */
    private String jk_money;  //借款金额
    private String name;      //收款人
    private String backNo;   //银行卡
    private String time;    //时间
    private int jk_limit;   //借款期限
    private int dz_money;    //到账金额
    private int rate;      //风险金
    private  int fq_money;  //分期手续费
    public String getJk_money() {
        return jk_money;
    }

    public void setJk_money(String jk_money) {
        this.jk_money = jk_money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackNo() {
        return backNo;
    }

    public void setBackNo(String backNo) {
        this.backNo = backNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getJk_limit() {
        return jk_limit;
    }

    public void setJk_limit(int jk_limit) {
        this.jk_limit = jk_limit;
    }

    public int getDz_money() {
        return dz_money;
    }

    public void setDz_money(int dz_money) {
        this.dz_money = dz_money;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getFq_money() {
        return fq_money;
    }

    public void setFq_money(int fq_money) {
        this.fq_money = fq_money;
    }


}
