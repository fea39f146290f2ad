/*
 * Request that sends a list of ContactData entries for one mobile. The constructor keeps the
 * caller's list reference, so later changes to that list show up in this request.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

import java.util.List;

public class UpdataLxr extends BaseReqData {
    public String mobile;
    public List<ContactData> contacts;

    public UpdataLxr(String mobile, List<ContactData> contacts) {
        this.mobile = mobile;
        this.contacts = contacts;
    }

    /**
     * Static nested class, so entries can be built without an UpdataLxr instance; relation is a
     * String here.
     */
    public static class ContactData {
        public String re_mobile;
        public String name;
        public String relation;
        public String address;

        /**
         * This form leaves address null; use the four-argument form when an address is known.
         */
        public ContactData(String re_mobile, String name, String relation) {
            this.re_mobile = re_mobile;
            this.name = name;
            this.relation = relation;
        }

        public ContactData(String re_mobile, String name, String relation, String address) {
            this.re_mobile = re_mobile;
            this.name = name;
            this.relation = relation;
            this.address = address;
        }
    }
}
