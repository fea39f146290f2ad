/*
 * Response whose data holds four booleans (taobao, telephone, sjfw and jd) with an id. Its remain
 * field is a String here, while other responses type remain as Object.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth4InfoRespData extends BaseRespData {
    public Auth4Info data;

    public class Auth4Info {
        public String id;
        public boolean taobao;
        public boolean telephone;
        public boolean sjfw;
        public String remain;
        public boolean jd;
    }
}
