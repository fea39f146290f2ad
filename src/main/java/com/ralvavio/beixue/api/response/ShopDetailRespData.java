package com.ralvavio.beixue.api.response;

/**
 * Reply of MerchantShopAPI.getShopData, which nothing calls; no member is read.
 */
public class ShopDetailRespData {
}
