/*
 * Wraps a success flag, a message and a list of lists of credit items.
 */
package com.ralvavio.beixue.model;

import java.io.Serializable;
import java.util.List;

/**
 * 额度信息
 */

public class CreditConfig {

    public boolean success;
    public String msg;
    /**
     * There are two levels: the outer list holds groups, and each inner list holds DataBean items.
     */
    public List<List<DataBean>> data;

    public static class DataBean implements Serializable{
        /**
         * status : 0 未认证 1 审核中 2 已认证 3 审核失败 4 用户重新回正
         */

        public String id;
        public String title;
        public String subtitle;
        public int status;
        public String image;
    }



}
