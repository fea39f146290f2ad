/*
 * Response whose data holds two strings, taobao and taobaopwd.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class Auth4TaobaoRespData extends BaseRespData {
    public Auth4Taobao data;

    public class Auth4Taobao {
        public String taobao;
        public String taobaopwd;
    }
}
