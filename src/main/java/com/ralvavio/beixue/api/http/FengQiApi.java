/*
 * Declares catalogue and contract endpoints: a category list, two product lists, product detail,
 * contract creation and submission, a fee lookup, a fenqi confirmation, a cash request and a fenqi
 * contract read. All calls but getCategory send a single multipart part named data, and each
 * returns an RxJava 1 Observable.
 */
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

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface FengQiApi {


    /**
     * The only call here marked @GET instead of @Multipart and @POST, and the only one without an
     * argument.
     */
    @GET("category")
    Observable<ListResponseData<Category>> getCategory();

    /**
     * getProducts and getGNhelp both return ListResponseData<Product>, but they post to different
     * paths, productsbycateid and products.
     */
    @Multipart
    @POST("productsbycateid")
    Observable<ListResponseData<Product>> getProducts(@Part("data") String data);

    @Multipart
    @POST("products")
    Observable<ListResponseData<Product>> getGNhelp(@Part("data") String data);

    @Multipart
    @POST("product_view")
    Observable<ResponseData<ProductDetail>> getProductDetail(@Part("data") String data);

    /**
     * createContact returns a Contact wrapped in ResponseData, whereas submitContact posts to
     * submit_qb_contract and gets only BaseRespData back.
     */
    @Multipart
    @POST("create_qb_contract")
    Observable<ResponseData<Contact>> createContact(@Part("data") String data);


    @Multipart
    @POST("getMonpay")
    Observable<FenqiFeeRespData> fengQiFee(@Part("data") String data);



    @Multipart
    @POST("fenqi_confirm")
    Observable<BaseRespData> submitFqContact(@Part("data") String string);

    @Multipart
    @POST("submit_qb_contract")
    Observable<BaseRespData> submitContact(@Part("data") String data);

    @Multipart
    @POST("cash")
    Observable<BaseRespData> getCash(@Part("data") String data);

    @Multipart
    @POST("fenqi")
    Observable<ResponseData<FqContact>> fenqiContact(@Part("data") String data);

}
