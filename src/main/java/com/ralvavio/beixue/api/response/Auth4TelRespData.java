/*
 * Response whose data holds two strings, telephone and telephone_name.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth4TelRespData extends BaseRespData {
    public Auth4Tel data;

    public class Auth4Tel {
        public String telephone;
        public String telephone_name;
    }
}
