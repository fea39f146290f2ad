/*
 * Response whose data holds a single Recommand record.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class RecommandRespData extends BaseRespData {
    public Recommand data;
}
