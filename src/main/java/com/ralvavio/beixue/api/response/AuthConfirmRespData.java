/*
 * Response whose data holds one record with an id, an Object remain, status strings, a
 * confirm_hint, and an int upload_status with its upload_desc.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class AuthConfirmRespData extends BaseRespData {
    public AuthConfirm data;

    public class AuthConfirm {
        public String id;
        public Object remain;
        /**
         * htconfirm, dkpath and htpath are Strings here but Objects in Auth1RespData.
         */
        public String htconfirm;
        public String dkpath;
        public String htpath;
        public String status;
        public String confirm_hint;
        public int upload_status;
        public String upload_desc;
    }
}
