/*
 * Response that holds bank, url and bankno directly instead of inside a data field.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class BankCard extends BaseRespData{
    public String bank;
    public String url;
    public String bankno;
}
