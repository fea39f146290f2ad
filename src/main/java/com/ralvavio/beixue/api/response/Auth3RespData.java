/*
 * Response whose data carries two strings, xxw and usermobile.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth3RespData extends BaseRespData {
    public Auth3 data;

    public class Auth3 {
        public String xxw;
        public String usermobile;
    }
}
