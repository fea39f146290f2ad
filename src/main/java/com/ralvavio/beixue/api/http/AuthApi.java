/*
 * Declares deprecated multipart POST endpoints for a multi-step flow: get and save pairs for steps
 * 1 to 3, four reads sharing one fourth-step path, then info, submit, confirm, status, view, sales
 * and progress calls. Every call sends its payload as a single form part named data and returns an
 * RxJava 1 Observable; the save and submit calls yield BaseRespData, while reads yield their own
 * response types.
 */
package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.Auth1RespData;
import com.ralvavio.beixue.api.response.Auth2RespData;
import com.ralvavio.beixue.api.response.Auth3RespData;
import com.ralvavio.beixue.api.response.Auth4InfoRespData;
import com.ralvavio.beixue.api.response.Auth4JDRespData;
import com.ralvavio.beixue.api.response.Auth4ShoujiRespData;
import com.ralvavio.beixue.api.response.Auth4TaobaoRespData;
import com.ralvavio.beixue.api.response.Auth4TelRespData;
import com.ralvavio.beixue.api.response.AuthConfirmRespData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.response.AuthViewRespData;
import com.ralvavio.beixue.api.response.Progress;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

@Deprecated
public interface AuthApi {
    @Multipart
    @POST("api/auth_1")
    Observable<Auth1RespData> getAuth1(@Part("data") String string);

    @Multipart
    @POST("api/auth_1_save")
    Observable<BaseRespData> putAuth1(@Part("data") String data);

    @Multipart
    @POST("api/auth_2")
    Observable<Auth2RespData> getAuth2(@Part("data") String data);

    @Multipart
    @POST("api/auth_2_save")
    Observable<BaseRespData> putAuth2(@Part("data") String data);

    @Multipart
    @POST("api/auth_3_new")
    Observable<Auth3RespData> getAuth3(@Part("data") String data);

    @Multipart
    @POST("api/auth_3_new_save")
    Observable<BaseRespData> putAuth3(@Part("data") String data);

    /**
     * The four getAuth4 methods all post to api/auth_more and differ only in response type, so the
     * method called decides how the same reply is parsed; a single save endpoint, putAuth4,
     * follows them.
     */
    @Multipart
    @POST("api/auth_more")
    Observable<Auth4TaobaoRespData> getAuth4Taobao(@Part("data") String data);

    @Multipart
    @POST("api/auth_more")
    Observable<Auth4ShoujiRespData> getAuth4Shouji(@Part("data") String data);

    @Multipart
    @POST("api/auth_more")
    Observable<Auth4TelRespData> getAuth4Tel(@Part("data") String data);

    @Multipart
    @POST("api/auth_more")
    Observable<Auth4JDRespData> getAuth4JD(@Part("data") String data);

    @Multipart
    @POST("api/auth_more_save")
    Observable<BaseRespData> putAuth4(@Part("data") String data);

    @Multipart
    @POST("api/auth_info")
    Observable<Auth4InfoRespData> authInfo(@Part("data") String data);

    @Multipart
    @POST("api/auth_submit")
    Observable<BaseRespData> submit(@Part("data") String data);

    @Multipart
    @POST("api/auth_confirm")
    Observable<AuthConfirmRespData> authConfirm(@Part("data") String data);

    @Multipart
    @POST("api/auth_confirm_save")
    Observable<BaseRespData> authConfirmSave(@Part("data") String data);

    /**
     * Wraps AuthRate in ResponseData, unlike the step reads, which return their own response
     * classes; NewAuthApi also has a getStatus, but on get_auth_status.
     */
    @Multipart
    @POST("api/auth_status")
    Observable<ResponseData<AuthRate>> getStatus(@Part("data") String data);

    @Multipart
    @POST("api/auth_view")
    Observable<AuthViewRespData> authView(@Part("data") String data);

    @Multipart
    @POST("api/sales")
    Observable<BaseRespData> SaveSales(@Part("data") String data);

    /**
     * The only path here without the api/ prefix, and the only call that returns a list.
     */
    @Multipart
    @POST("progress")
    Observable<ListResponseData<Progress>> progress(@Part("data") String string);
}
