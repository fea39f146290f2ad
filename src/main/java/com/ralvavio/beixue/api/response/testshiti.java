package com.ralvavio.beixue.api.response;

/**
 * Reply of OtherApi.getshiti, which nothing calls; no member is read.
 */
public class testshiti {
}
