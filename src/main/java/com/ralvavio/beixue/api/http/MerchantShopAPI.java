package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.CodeOrderRespData;
import com.ralvavio.beixue.api.response.FqContact;
import com.ralvavio.beixue.api.response.InterviewPicRespData;
import com.ralvavio.beixue.api.response.QRcodeRespData;
import com.ralvavio.beixue.api.response.ShopDetailRespData;
import com.ralvavio.beixue.api.response.ShopDetailRespData_v2;
import com.ralvavio.beixue.api.response.ShopRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;

import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;

import rx.e_2;

/**
 * Each call sends one string bound as "data".
 */
public interface MerchantShopAPI {
    @k
    @n(a = "company")
    e_2<ListResponseData<ShopRespData>>getShopItem(@p(a = "data") String data);

    /**
     * This and getShopData_v2 hit the same "company_view" path. This one expects the body wrapped
     * in ResponseData; the _v2 call parses it straight into ShopDetailRespData_v2. Use the one
     * that matches the reply's shape.
     */
    @k
    @n(a = "company_view")
    e_2<ResponseData<ShopDetailRespData>>getShopData(@p(a = "data")String data);

    @k
    @n(a = "company_view")
    e_2<ShopDetailRespData_v2> getShopData_v2(@p(a = "data")String data);

    @k
    @n(a = "create_company_code")
    e_2<ResponseData<QRcodeRespData>> getQRcodeData(@p(a = "data")String data);

    @k
    @n(a = "upload_confirm_picture")
    e_2<ResponseData<InterviewPicRespData>> saveInterviewPicData(@p(a = "data")String data);

    @k
    @n(a = "get_order_by_code")
    e_2<ResponseData<CodeOrderRespData>> getCodeOrderData(@p(a = "data")String data);
    @k
    @n(a = "order_contact")
    e_2<ResponseData<FqContact>> getContact(@p(a = "data")String data);
}
