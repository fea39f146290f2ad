/*
 * Request that carries one integer userid, set by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class ShopDetailData extends BaseReqData {
    public int userid;

    public ShopDetailData(int userid) {
        this.userid = userid;
    }
}
