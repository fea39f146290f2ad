/*
 * Response whose data holds a single number string.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class GetVerifyCodeResqData extends BaseRespData {
    public Number data;

    /**
     * Inside this file, the simple name Number refers to this inner class rather than
     * java.lang.Number.
     */
    public class Number {
        public String number;
    }
}
