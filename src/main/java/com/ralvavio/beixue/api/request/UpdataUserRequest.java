/*
 * Request that holds a mobile and a type string in private fields, set only by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class UpdataUserRequest extends BaseReqData {
    private String mobile;
    private String type;

    public UpdataUserRequest(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
