/*
 * Deprecated request payload with two lists of LXR entries, jhrxx and lxrxx, plus a mobile string.
 * The lists are stored by reference, so later changes to the caller's list show up here.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

import java.util.List;

@Deprecated
public class Auth2Data extends BaseReqData {

    public List<LXR> jhrxx;
    public List<LXR> lxrxx;
    public String mobile;

    public Auth2Data(List<LXR> jhrxx, List<LXR> lxrxx, String mobile) {
        this.jhrxx = jhrxx;
        this.lxrxx = lxrxx;
        this.mobile = mobile;
    }

    /**
     * Entry type of four strings; the constructor order is name, relation, mobile, address.
     */
    public static class LXR {
        public String name;
        public String relation;
        public String mobile;
        public String address;

        public LXR(String name, String relation, String mobile, String address) {
            this.name = name;
            this.relation = relation;
            this.mobile = mobile;
            this.address = address;
        }
    }
}
