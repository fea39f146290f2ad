/*
 * Request that names one item by its string itemid, together with a mobile and an integer type; no
 * field is checked.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class SingleItemReqData extends BaseReqData {
    public String itemid;
    public String mobile;
    public int type;
    public SingleItemReqData(String itemid, String mobile, int type) {
        this.itemid = itemid;
        this.mobile = mobile;
        this.type = type;
    }
}
