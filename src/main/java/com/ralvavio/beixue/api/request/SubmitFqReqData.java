/*
 * Request that carries url, mobile and id as strings; all three parameters share one type, so keep
 * their order.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class SubmitFqReqData extends BaseReqData {
    public String url;
    public String mobile;
    public String id;

    public SubmitFqReqData(String url, String mobile, String id) {
        this.url = url;
        this.mobile = mobile;
        this.id = id;
    }
}
