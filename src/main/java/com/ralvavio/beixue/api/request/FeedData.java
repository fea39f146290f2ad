/*
 * Request payload of a content string and a mobile string, both public and set by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class FeedData extends BaseReqData {
    public String content;
    public String mobile;

    public FeedData(String content, String mobile) {
        this.content = content;
        this.mobile = mobile;
    }
}
