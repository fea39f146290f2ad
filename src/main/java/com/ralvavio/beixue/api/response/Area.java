/*
 * Response shape for an area: its linkageid, its name and a list of City entries.
 */
package com.ralvavio.beixue.api.response;

import java.util.List;

public class Area {
    public String linkageid;
    public String name;
    public List<City> city;

    /**
     * Non-static inner class, so each City instance needs an enclosing Area instance.
     */
    public class City {
        public String linkageid;
        public String name;
    }
}
