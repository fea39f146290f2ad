/*
 * Request that passes page and page size to the ListData parent and adds an optional catid string.
 */
package com.ralvavio.beixue.api.request;

public class ProductListData extends ListData {

    public String catid;

    public ProductListData(int page, int pagesize, String catid) {
        super(page, pagesize);
        this.catid = catid;
    }

    /**
     * Leaves catid null, for calls that send no catid.
     */
    public ProductListData(int page, int pagesize) {
        super(page, pagesize);
    }
}
