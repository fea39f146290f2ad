/*
 * Paged request payload of mobile, page and pagesize. Unlike ListData, page comes before pagesize
 * in the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class MessData extends BaseReqData {
    public String mobile;
    public int page;
    public int pagesize;

    public MessData(String mobile, int page, int pagesize) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = pagesize;
    }
}
