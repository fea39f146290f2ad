package com.ralvavio.beixue.api.response;

/**
 * Reply of NewAuthApi.getIDCardPic, which nothing calls; no member is read.
 */
public class IDCardRespData {
}
