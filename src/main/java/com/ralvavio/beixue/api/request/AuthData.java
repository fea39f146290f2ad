/*
 * Request payload with a single public mobile string set by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class AuthData extends BaseReqData {
    public String mobile;

    public AuthData(String mobile) {
        this.mobile = mobile;
    }
}
