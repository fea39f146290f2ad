/*
 * Request that wraps a single areaname string.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class SchoolData extends BaseReqData {
    public String areaname;

    public SchoolData(String areaname) {
        this.areaname = areaname;
    }
}
