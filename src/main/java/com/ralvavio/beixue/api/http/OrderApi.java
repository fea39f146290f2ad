package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.Order;
import com.ralvavio.beixue.api.response.OrderDetail;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.model.TenantsRespData;

import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;

import rx.e_2;

public interface OrderApi {
    @k
    @n(a = "order")
    e_2<ListResponseData<Order>> getOrderLists(@p(a = "data") String string);
    /**
     * The parameter is named id but is bound as "data", like every other call here.
     */
    @k
    @n(a = "order_delete")
    e_2<BaseRespData> delOrder(@p(a = "data") String id);
    @k
    @n(a = "order_view")
    e_2<ResponseData<OrderDetail>>orderDetail(@p(a = "data") String string);

    /**
     * Uses the same "tenants" path as AppApi.getTenants, which sends no argument.
     */
    @k
    @n(a = "tenants")
    e_2<ListResponseData<TenantsRespData>>getTenants_2(@p(a = "data") String string);

    @k
    @n(a = "order_confirm_save")
    e_2<BaseRespData>orderConfirm(@p(a = "data") String string);

}
