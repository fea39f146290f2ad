package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.Category;
import com.ralvavio.beixue.api.response.Contact;
import com.ralvavio.beixue.api.response.FenqiFeeRespData;
import com.ralvavio.beixue.api.response.FqContact;
import com.ralvavio.beixue.api.response.Product;
import com.ralvavio.beixue.api.response.ProductDetail;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;

import retrofit2.b.f;
import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;

import rx.e_2;

public interface FengQiApi {


    /**
     * This is the only call here marked f instead of k and n, and the only one without an
     * argument.
     */
    @f(a = "category")
    e_2<ListResponseData<Category>> getCategory();

    @k
    @n(a = "productsbycateid")
    e_2<ListResponseData<Product>> getProducts(@p(a = "data") String data);

    /**
     * Returns the same Product list type as getProducts, but from "products" instead of
     * "productsbycateid".
     */
    @k
    @n(a = "products")
    e_2<ListResponseData<Product>> getGNhelp(@p(a = "data") String data);

    @k
    @n(a = "product_view")
    e_2<ResponseData<ProductDetail>> getProductDetail(@p(a = "data") String data);

    @k
    @n(a = "create_qb_contract")
    e_2<ResponseData<Contact>> createContact(@p(a = "data") String data);


    @k
    @n(a = "getMonpay")
    e_2<FenqiFeeRespData> fengQiFee(@p(a = "data") String data);



    @k
    @n(a = "fenqi_confirm")
    e_2<BaseRespData> submitFqContact(@p(a = "data") String string);

    @k
    @n(a = "submit_qb_contract")
    e_2<BaseRespData> submitContact(@p(a = "data") String data);

    @k
    @n(a = "cash")
    e_2<BaseRespData> getCash(@p(a = "data") String data);

    /**
     * FqContact is also returned by MerchantShopAPI.getContact, from "order_contact".
     */
    @k
    @n(a = "fenqi")
    e_2<ResponseData<FqContact>> fenqiContact(@p(a = "data") String data);

}
