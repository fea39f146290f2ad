/*
 * Although it sits among the response types, this class extends BaseReqData and carries mobile,
 * bank_type, bankno and picture, all set by the constructor.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseReqData;

public class BackIconUpdataData extends BaseReqData {
    public String mobile;
    public String bank_type;
    public String bankno;
    public String picture;

    public BackIconUpdataData(String mobile, String bank_type, String bankno, String picture) {
        this.mobile = mobile;
        this.bank_type = bank_type;
        this.bankno = bankno;
        this.picture = picture;
    }
}
