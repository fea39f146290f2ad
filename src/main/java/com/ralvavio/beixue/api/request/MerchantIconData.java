/*
 * Request payload pairing a string id with a url, both public and set by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class MerchantIconData extends BaseReqData {
    public String id;
    public String url;

    public MerchantIconData(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
