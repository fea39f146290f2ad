/*
 * Standalone response that holds a single int status and does not extend BaseRespData.
 */
package com.ralvavio.beixue.api.response;

public class IDCardUpRespData {

    public int status;
}
