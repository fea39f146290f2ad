/*
 * Standalone response with a success flag, code, tips and access_token; it does not extend
 * BaseRespData.
 */
package com.ralvavio.beixue.api.response;

public class DeviceResponseData {
    public boolean success;
    public String code;
    public String tips;
    public String access_token;
}
