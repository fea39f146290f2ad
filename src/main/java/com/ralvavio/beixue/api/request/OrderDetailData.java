/*
 * Request payload with public id and mobile strings; id comes first in the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class OrderDetailData extends BaseReqData {
    public String id;
    public String mobile;

    public OrderDetailData(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
