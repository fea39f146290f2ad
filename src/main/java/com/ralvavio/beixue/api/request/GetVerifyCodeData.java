/*
 * Request payload of cid, type and mobile. The fields are package-private, so after construction
 * only code in this package or reflection can read them.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class GetVerifyCodeData extends BaseReqData {

    int cid;
    int type;
    String mobile;

    public GetVerifyCodeData(int cid, int type, String mobile) {
        this.cid = cid;
        this.type = type;
        this.mobile = mobile;
    }
}
