/*
 * Response that adds a single url string to BaseRespData.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class FaceIconData extends BaseRespData{
    public String url;
}
