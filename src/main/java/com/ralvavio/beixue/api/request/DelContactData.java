/*
 * Request payload naming an integer id together with a mobile string, both public and set by the
 * constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class DelContactData extends BaseReqData {
    public int id;
    public String mobile;

    public DelContactData(int id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
