package com.ralvavio.beixue.api.response;

/**
 * Reply of MerchantShopAPI.getQRcodeData, which nothing calls; no member is read.
 */
public class QRcodeRespData {
}
