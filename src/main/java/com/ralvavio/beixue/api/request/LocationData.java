/*
 * Request payload of private mobile, pos_lat and pos_long strings. Coordinates stay text, with no
 * range or format check here.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class LocationData extends BaseReqData {
    private String mobile ;
    private String pos_lat ;
    private String pos_long ;

    public LocationData(String mobile, String pos_lat, String pos_long) {
        this.mobile = mobile;
        this.pos_lat = pos_lat;
        this.pos_long = pos_long;
    }
}
