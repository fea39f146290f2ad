package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

/**
 * Reply of MerchantShopAPI.getShopData_v2, parsed directly, so it carries success and msg itself.
 * Nothing calls it.
 */
public class ShopDetailRespData_v2 extends BaseRespData {
}
