/*
 * Request payload of five public strings, all stored unchanged by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class LinkManData extends BaseReqData {
    public String name;
    public String re_mobile;
    public String mobile;
    public String relation;
    public String address;

    /**
     * Parameter order differs from field order: mobile first, then name, relation, re_mobile and
     * address. So re_mobile is the fourth argument, not the second.
     */
    public LinkManData(String mobile ,String name, String relation, String re_mobile,String address) {
        this.mobile = mobile;
        this.name = name;
        this.relation = relation;
        this.re_mobile = re_mobile;
        this.address = address;
    }
}
