/*
 * Request payload pairing an htconfirm string with a mobile string, both public and set only by
 * the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class AuthConfirmSaveData extends BaseReqData {
    public String htconfirm;
    public String mobile;

    public AuthConfirmSaveData(String htconfirm, String mobile) {
        this.htconfirm = htconfirm;
        this.mobile = mobile;
    }
}
