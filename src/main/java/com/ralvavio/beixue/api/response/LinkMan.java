/*
 * Record of one contact: an int id plus name, mobile, relation and address strings.
 */
package com.ralvavio.beixue.api.response;

public class LinkMan {
    public int id;
    public String name;
    public String mobile;
    public String relation;
    public String address;
}
