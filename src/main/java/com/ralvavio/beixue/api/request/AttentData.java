/*
 * Request payload carrying one integer cid, set once by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class AttentData extends BaseReqData {
    public int cid;

    public AttentData(int cid) {
        this.cid = cid;
    }
}
