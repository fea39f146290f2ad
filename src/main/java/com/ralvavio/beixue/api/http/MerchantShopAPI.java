/*
 * Declares merchant shop endpoints: a shop list, shop detail in two response shapes, a QR code
 * request, a picture upload record, an order lookup by code and an order contract read. Each sends
 * one multipart part named data and returns an RxJava 1 Observable.
 */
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

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface MerchantShopAPI {
    @Multipart
    @POST("company")
    Observable<ListResponseData<ShopRespData>>getShopItem(@Part("data") String data);

    @Multipart
    @POST("company_view")
    Observable<ResponseData<ShopDetailRespData>>getShopData(@Part("data")String data);

    /**
     * Uses the same company_view path as getShopData, but parses the reply directly into
     * ShopDetailRespData_v2 instead of wrapping it in ResponseData.
     */
    @Multipart
    @POST("company_view")
    Observable<ShopDetailRespData_v2> getShopData_v2(@Part("data")String data);

    @Multipart
    @POST("create_company_code")
    Observable<ResponseData<QRcodeRespData>> getQRcodeData(@Part("data")String data);

    @Multipart
    @POST("upload_confirm_picture")
    Observable<ResponseData<InterviewPicRespData>> saveInterviewPicData(@Part("data")String data);

    @Multipart
    @POST("get_order_by_code")
    Observable<ResponseData<CodeOrderRespData>> getCodeOrderData(@Part("data")String data);
    /**
     * Returns the same FqContact type as FengQiApi.fenqiContact, but reads it from order_contact.
     */
    @Multipart
    @POST("order_contact")
    Observable<ResponseData<FqContact>> getContact(@Part("data")String data);
}
