/*
 * Declares order endpoints for listing, deleting, viewing detail, fetching tenants and confirming,
 * each posting one multipart part named data and returning an RxJava 1 Observable.
 */
package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.Order;
import com.ralvavio.beixue.api.response.OrderDetail;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.model.TenantsRespData;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface OrderApi {
    @Multipart
    @POST("order")
    Observable<ListResponseData<Order>> getOrderLists(@Part("data") String string);
    /**
     * The parameter is named id, yet it is sent as the data part like every other call here.
     */
    @Multipart
    @POST("order_delete")
    Observable<BaseRespData> delOrder(@Part("data") String id);
    @Multipart
    @POST("order_view")
    Observable<ResponseData<OrderDetail>>orderDetail(@Part("data") String string);

    /**
     * Uses the same tenants path as AppApi.getTenants, but this version is multipart and carries a
     * data part.
     */
    @Multipart
    @POST("tenants")
    Observable<ListResponseData<TenantsRespData>>getTenants(@Part("data") String string);

    @Multipart
    @POST("order_confirm_save")
    Observable<BaseRespData>orderConfirm(@Part("data") String string);

}
