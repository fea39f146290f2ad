/*
 * data is a list of groups, and each group is a list of loan tiers. Gson fills the private fields,
 * so a field missing from the reply reads as false, 0 or null.
 */
package com.ralvavio.beixue.api.response;

import java.util.List;

/**
 * Reply of OtherApi.GetfashConfig: groups of loan tiers.
 */
public class testshiti1 {
    private boolean success;
    private List<List<DataBean>> data;

    public boolean isSuccess() {
        return success;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private boolean enable;
        private int minMoney;
        private int maxMoney;
        /**
         * Term in days.
         */
        private int time;
        /**
         * 1 = paid back per day, amount / divide each day; otherwise all at the end.
         */
        private int type;
        /**
         * Used only when type is 1. For example, 1000 with divide 10 is 100 each day.
         */
        private int divide;
        private double rate;

        public String getTitle() {
            return title;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getMinMoney() {
            return minMoney;
        }

        public int getMaxMoney() {
            return maxMoney;
        }

        public int getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getDivide() {
            return divide;
        }

        public double getRate() {
            return rate;
        }
    }
}
