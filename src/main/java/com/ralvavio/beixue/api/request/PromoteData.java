/*
 * Request that pairs an integer type with a mobile; both fields are public and set once by the
 * constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class PromoteData extends BaseReqData {

    public int type;
    public String mobile;

    public PromoteData(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}
