package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

/**
 * Reply of UserApi.register; only success and msg are read.
 */
public class RegisterRespData extends BaseRespData {
}
