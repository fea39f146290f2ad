/*
 * Response whose data holds a single float amount, wrapped in the inner Amount class.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class AttendRespData extends BaseRespData {
    public Amount data;

    public class Amount {
        public float amount;
    }
}
