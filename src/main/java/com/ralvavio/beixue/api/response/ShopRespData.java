package com.ralvavio.beixue.api.response;

/**
 * Row of MerchantShopAPI.getShopItem, which nothing calls; no member is read.
 */
public class ShopRespData {
}
