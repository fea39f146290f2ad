/*
 * Response whose data holds one Auth1 record. The record mixes identity values, address and
 * school, status, bank values and several fields typed as Object.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth1RespData extends BaseRespData {
    public Auth1 data;

    /**
     * Non-static inner class, so an Auth1 instance needs an enclosing Auth1RespData.
     */
    public class Auth1 {
        public String id;
        public String name;
        public int sex;

        public String sfz;
        public String grade;
        public String family;


        public String address;
        public String province;
        public String city;
        public String school;
        public String schoolname;

        public String status;
        /**
         * Fields typed as Object keep whatever runtime type they are given, so callers must check
         * that type before casting.
         */
        public Object remain;
        public int amount;

        public String bank;
        public String bankno;
        public Object dkpath;
        public Object htpath;
        public Object htconfirm;
        public Object lasttx;
        public String lastlogin;
        public String cid;
    }
}
