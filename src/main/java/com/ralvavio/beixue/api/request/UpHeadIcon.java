/*
 * Request that carries a face string for a mobile; the constructor takes face first, then mobile.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class UpHeadIcon extends BaseReqData {
    public String face;
    public String mobile;

    public UpHeadIcon(String face, String mobile) {
        this.face = face;
        this.mobile = mobile;
    }
}
