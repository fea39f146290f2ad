/*
 * Reply envelope whose data holds several T items next to success and msg.
 */
package com.ralvavio.beixue.api.services;

import java.util.List;

public class ListResponseData<T> extends BaseRespData {
    public List<T> data;
}
