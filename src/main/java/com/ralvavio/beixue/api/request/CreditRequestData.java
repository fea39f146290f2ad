/*
 * Request payload holding one public pagetype string set by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class CreditRequestData extends BaseReqData {
    public String pagetype;

    public CreditRequestData(String pagetype) {
        this.pagetype = pagetype;
    }
}
