/*
 * Request payload of a mobile string and a list of Persons, each a mobile and name pair. The list
 * is held by reference, not copied.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

import java.util.List;

public class ContactsData extends BaseReqData {
    public String mobile;
    public List<Persons> persons;

    public ContactsData(String mobile, List<Persons> persons) {
        this.mobile = mobile;
        this.persons = persons;
    }

    /**
     * Entry type whose constructor takes mobile before name, matching the field order.
     */
    public static class Persons {
        public String mobile;
        public String name;

        public Persons(String mobile, String name) {
            this.mobile = mobile;
            this.name = name;
        }
    }
}
