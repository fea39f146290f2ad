/*
 * Paged request for a mobile. The class does no range check, so a zero or negative page or
 * pagesize is passed through unchanged.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class ShopReqData extends BaseReqData {
    public String mobile;
    public int page;
    public int pagesize;

    public ShopReqData(String mobile, int page, int pagesize) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = pagesize;
    }
}
