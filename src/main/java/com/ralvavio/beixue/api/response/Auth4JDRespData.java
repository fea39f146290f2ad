/*
 * Response whose data holds two strings, jd and jdpwd.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth4JDRespData extends BaseRespData {
    public Auth4JD data;

    public class Auth4JD {
        public String jd;
        public String jdpwd;
    }
}
