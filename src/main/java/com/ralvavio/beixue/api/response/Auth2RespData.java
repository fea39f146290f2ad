/*
 * Response whose data holds an id and two lists, lxrxx and jhrxx, that share the one LXR shape.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

import java.util.List;

public class Auth2RespData extends BaseRespData {
    public Auth2 data;

    public static class Auth2 {
        public String id;
        public List<LXR> lxrxx;
        public List<LXR> jhrxx;
        public Object remain;

        /**
         * Here relation is an int, while UpdataLxr.ContactData sends relation as a String. Both
         * nested classes are static.
         */
        public static class LXR {
            public String name;
            public int relation;
            public String mobile;
            public String address;
        }
    }

}
