/*
 * Request payload of package-private mobile and status strings, set by the constructor in that
 * order.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class Get_XXW_Status extends BaseReqData {
    String mobile;
    String status;

    public Get_XXW_Status(String mobile, String status) {
        this.mobile = mobile;
        this.status = status;
    }
}
