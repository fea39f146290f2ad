/*
 * Request that carries a page number and a mobile; both are public and set only by the
 * constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class ProgressData extends BaseReqData {

    public int page;

    public String mobile;

    public ProgressData(int page, String mobile) {
        this.page = page;
        this.mobile = mobile;
    }
}
