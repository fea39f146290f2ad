/*
 * Response that adds one string id directly on top of BaseRespData.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class CodeOrderRespData extends BaseRespData {
    public String id;
}
