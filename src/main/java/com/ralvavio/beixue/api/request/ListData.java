/*
 * Paging payload. pagesize and page are protected so subclasses can read them, and the constructor
 * takes pagesize before page.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class ListData extends BaseReqData {
    protected int pagesize;
    protected int page;


    public ListData(int pagesize, int page) {
        this.pagesize = pagesize;
        this.page = page;
    }
}
