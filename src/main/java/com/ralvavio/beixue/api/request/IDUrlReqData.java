/*
 * Request payload with public card1, card2 and mobile strings. The constructor takes them in that
 * order and stores them unchanged.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class IDUrlReqData extends BaseReqData {
    public String card1;
    public String card2;
    public String mobile;

    public IDUrlReqData(String card1, String card2, String mobile) {
        this.card1 = card1;
        this.card2 = card2;
        this.mobile = mobile;
    }
}
