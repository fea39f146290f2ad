/*
 * Request payload with a single public string id set by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class ProductDetailData extends BaseReqData {

    public String id;

    public ProductDetailData(String id) {
        this.id = id;
    }
}
