/*
 * Request payload pairing a mobile string with a url string, both public and set only by the
 * constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class FaceIconData extends BaseReqData {
    public String mobile;
    public String url;

    public FaceIconData(String mobile, String url) {
        this.mobile = mobile;
        this.url = url;
    }
}
