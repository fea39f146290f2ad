/*
 * Plain bean with public fields and matching getters and setters, so values can be read or written
 * directly or through accessors. Unlike the other classes in this package, it does not extend
 * BaseReqData. The nested RateBean keeps six rate strings private and exposes them only through
 * accessors. Getters return the stored lists and RateBean as they are, so a caller that changes a
 * returned list changes this object.
 */
package com.ralvavio.beixue.api.request;

import java.util.List;

public class FashConfigs {
    public String amount;
    public String bankno;
    /**
     * divide and limit are lists of strings. Nothing here parses or checks their entries, and an
     * empty or null list is returned unchanged.
     */
    public List<String> divide;
    public List<String> limit;
    public RateBean rate;
    public String title_img;
    public String title_ad;

    public RateBean getRate() {
        return rate;
    }

    public void setRate(RateBean rate) {
        this.rate = rate;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getTitle_ad() {
        return title_ad;
    }

    public void setTitle_ad(String title_ad) {
        this.title_ad = title_ad;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public List<String> getDivide() {
        return divide;
    }

    public void setDivide(List<String> divide) {
        this.divide = divide;
    }

    public List<String> getLimit() {
        return limit;
    }

    public void setLimit(List<String> limit) {
        this.limit = limit;
    }

    /**
     * Six private rate strings, each read and written only through its paired getter and setter.
     * Values stay text; no numeric parsing or range check is done here.
     */
    public static class RateBean {
        private String ksd_rate_7;
        private String ksd_rate_15;
        private String ksd_rate_30;
        private String yue_rate_3;
        private String yue_rate_6;
        private String yue_rate_9;

        public String getKsd_rate_7() {
            return ksd_rate_7;
        }

        public void setKsd_rate_7(String ksd_rate_7) {
            this.ksd_rate_7 = ksd_rate_7;
        }

        public String getKsd_rate_15() {
            return ksd_rate_15;
        }

        public void setKsd_rate_15(String ksd_rate_15) {
            this.ksd_rate_15 = ksd_rate_15;
        }

        public String getKsd_rate_30() {
            return ksd_rate_30;
        }

        public void setKsd_rate_30(String ksd_rate_30) {
            this.ksd_rate_30 = ksd_rate_30;
        }

        public String getYue_rate_3() {
            return yue_rate_3;
        }

        public void setYue_rate_3(String yue_rate_3) {
            this.yue_rate_3 = yue_rate_3;
        }

        public String getYue_rate_6() {
            return yue_rate_6;
        }

        public void setYue_rate_6(String yue_rate_6) {
            this.yue_rate_6 = yue_rate_6;
        }

        public String getYue_rate_9() {
            return yue_rate_9;
        }

        public void setYue_rate_9(String yue_rate_9) {
            this.yue_rate_9 = yue_rate_9;
        }
    }
}
