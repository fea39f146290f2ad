/*
 * Request that pairs a mobile with a pdf string, both set in the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class SubmitReqData extends BaseReqData {
    public String mobile;
    public String pdf;

    public SubmitReqData(String mobile, String pdf) {
        this.mobile = mobile;
        this.pdf = pdf;
    }
}
