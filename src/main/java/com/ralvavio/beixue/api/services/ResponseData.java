/*
 * Reply envelope whose data holds one T payload next to success and msg.
 */
package com.ralvavio.beixue.api.services;

public class ResponseData<T> extends BaseRespData {
    public T data;
}
