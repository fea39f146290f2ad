/*
 * Response whose data holds one AuthView record. The record combines personal values, status, bank
 * values and seven boolean flags.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class AuthViewRespData extends BaseRespData {
    public AuthView data;

    public class AuthView {
        public String id;
        public String name;
        public int sex;
        public String sfz;
        public String school;
        public String grade;
        public String address;

        public String status;
        public Object remain;


        public String family;

        public String bank;
        public String bankno;


        /**
         * Four of these flags share their names with the booleans in Auth4InfoRespData; auth,
         * lxrxx and xxw are the extra ones.
         */
        public boolean auth;
        public boolean telephone;
        public boolean jd;
        public boolean taobao;
        public boolean sjfw;
        public boolean lxrxx;
        public boolean xxw;
    }
}
