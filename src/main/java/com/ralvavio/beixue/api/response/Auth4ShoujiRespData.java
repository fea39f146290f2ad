/*
 * Response whose data holds a single sjfw string.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth4ShoujiRespData extends BaseRespData {
    public Auth4Shouji data;

    public class Auth4Shouji {
        public String sjfw;
    }
}
