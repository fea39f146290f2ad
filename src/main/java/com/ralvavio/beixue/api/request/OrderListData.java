/*
 * Request payload for a paged order list filtered by an int type, with public fields set by the
 * constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class OrderListData extends BaseReqData {
    /**
     * The constructor applies none of these constants. pagesize and type are stored as given, so a
     * type outside 0, 1 and 2, or a pagesize other than PAGESIZE 10, passes through unchecked.
     */
    public static final int PAGESIZE = 10;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_APPROVE = 1;
    public static final int TYPE_REFUSE = 2;
    public String mobile;
    public int page;
    public int pagesize;
    public int type;

    public OrderListData(String mobile, int page, int pagesize, int type) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = pagesize;
        this.type = type;
    }
}
