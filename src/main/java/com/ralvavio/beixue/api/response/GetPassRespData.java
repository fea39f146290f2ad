/*
 * Response whose data wraps a single password string in a Pass object.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class GetPassRespData extends BaseRespData {
    public Pass data;

    public class Pass {
        public String password;
    }
}
