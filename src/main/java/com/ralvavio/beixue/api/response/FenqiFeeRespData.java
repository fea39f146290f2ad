/*
 * Response whose data mixes number types: fee and price are int, monpay and fwf are double, and
 * divide, first and backdate are strings.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class FenqiFeeRespData extends BaseRespData {
    public FenqiFee data;

    public class FenqiFee {
        public int fee;
        public String divide;
        public String first;
        public double monpay;
        public int price;
        public String backdate;
        public double fwf;
    }
}
