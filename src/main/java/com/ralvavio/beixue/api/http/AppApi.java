/*
 * Declares Retrofit endpoints for app-level data: a version check, app config, notices, tenants,
 * welcome pages and three config lookups, each returned as an RxJava 1 Observable. The first five
 * calls take no arguments, while the last three each send one multipart part named data.
 */
package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.Notice;
import com.ralvavio.beixue.api.response.UpdateApp;
import com.ralvavio.beixue.api.response.WelcomePageData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.CreditConfig;
import com.ralvavio.beixue.model.FashConfig;
import com.ralvavio.beixue.model.TenantsRespData;
import com.ralvavio.beixue.model.WithConfig;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface AppApi {
    @POST("version")
    Observable<UpdateApp> getUpdateApp();

    @POST("appconfig")
    Observable<ResponseData<AppConfig>> getConfig();

    @POST("notice")
    Observable<ListResponseData<Notice>> getnotice();
    @POST("tenants")
    Observable<ListResponseData<TenantsRespData>> getTenants();
    @POST("welcome")
    Observable<WelcomePageData> getPages();
    @Multipart
    @POST("v2/authentication/rz_info")
    Observable<CreditConfig>GetCreditConfig(@Part("data") String string);

    /**
     * GetfashConfig and GetwithConfig post to the same path and differ only in the type the reply
     * is parsed into, so the caller chooses the model by choosing the method.
     */
    @Multipart
    @POST("v2/config/get_config")
    Observable<ResponseData<FashConfig>>GetfashConfig(@Part("data") String string);

    @Multipart
    @POST("v2/config/get_config")
    Observable<ResponseData<WithConfig>>GetwithConfig(@Part("data") String string);
}
