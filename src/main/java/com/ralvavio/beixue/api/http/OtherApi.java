/*
 * Declares miscellaneous endpoints in three groups: relative multipart calls with one data part,
 * as in the other interfaces; calls that take an access_token or rd query and send each field as
 * its own RequestBody part; and /openapi calls for a token, a task status and a code, the last two
 * passing Authorization in headers. Retrofit resolves a path that starts with a slash against the
 * host root, so those calls drop any path the base URL carries. All calls return RxJava 1
 * Observables, and the caller must supply every access_token and Authorization value.
 */
package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.DeviceResponseData;
import com.ralvavio.beixue.api.response.Recommand;
import com.ralvavio.beixue.api.response.Uuid51;
import com.ralvavio.beixue.api.response.eduData;
import com.ralvavio.beixue.api.response.testshiti;
import com.ralvavio.beixue.api.response.testshiti1;
import com.ralvavio.beixue.api.services.BaseReqData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.Respons51Token;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ResponseDataToUrl;
import com.ralvavio.beixue.api.services.Taksstatas;
import com.ralvavio.beixue.api.services.yys2data;
import com.ralvavio.beixue.model.Education;
import com.ralvavio.beixue.model.Messages;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OtherApi {
    @Multipart
    @POST("message")
    Observable<Messages> getMessage(@Part("data") String data);

    /**
     * Uses an absolute path and is the only call whose single part is named sign rather than data.
     */
    @Multipart
    @POST("/api/index/access_token/beixuefenqi")
    Observable<DeviceResponseData>getToken(@Part("sign") String sign);

    @Multipart
    @POST("pop_list")
    Observable<ListResponseData<Recommand>> getRecommandList(@Part("data") String data);

    @Multipart
    @POST("feedback")
    Observable<BaseRespData> feedBack(@Part("data") String string);
    @POST("v2/config/get_config")
    Observable<testshiti1>GetfashConfig();

    /**
     * The same config request as GetfashConfig, parsed as testshiti.
     */
    @POST("v2/config/get_config")
    Observable<testshiti>getshiti();

    /**
     * mobile and uuid are RequestBody values under @Part. rd is a plain string under @Query.
     */
    @Multipart
    @POST("auth/yys2/request_sd")
    Observable<BaseReqData>request_sd(
            @Part("mobile")RequestBody mobile,
            @Part("uuid")RequestBody uuid,
            @Query("rd") String rd);

    /**
     * access_token goes in the query string while the five personal fields travel as separate
     * parts; Retrofit leaves out a part or query whose value is null rather than failing.
     */
    @Multipart
    @POST("auth/yys2/save")
    Observable<yys2data>gesave(
            @Query("access_token")String access_token,
            @Part("mobile")RequestBody mobile,
            @Part("name")RequestBody name,
            @Part("idcard")RequestBody idcard,
            @Part("mobile_service_pwd")RequestBody mobile_service_pwd,
            @Part("enpwd")RequestBody enpwd
    );

    /**
     * Posts the usual data part and returns Uuid51 inside ResponseData.
     */
    @Multipart
    @POST("get_yys_uuid")
    Observable<ResponseData<Uuid51>> get51UUid(@Part("data")String string);
    /**
     * get_xxw_status and get_yys_status carry the api/ prefix and return only BaseRespData.
     */
    @Multipart
    @POST("api/get_xxw_status")
    Observable<BaseRespData>get_xxw_status(@Part("data") String string);

    @Multipart
    @POST("api/get_yys_status")
    Observable<BaseRespData> get_yys_status(@Part("data") String string);

    @Multipart
    @POST("v2/customer/customer_info")
    Observable<ResponseData<eduData>> getedu(@Part("data") String string);

    /**
     * access_token goes under @Query, while personal fields go under @Part as RequestBody values. The
     * calls below keep the same split.
     */
    @Multipart
    @POST("/api/identity/education_raw")
    Observable<ResponseDataToUrl<Education>> GetXxw(
            @Query("access_token")String access_token,
            @Part("name") RequestBody name,
            @Part("idcard") RequestBody idcard,
            @Part("mobile") RequestBody mobile,
            @Part("password")RequestBody password,
            @Part("xxw_type")RequestBody xxw_type

    );
    /**
     * ResponseDataToUrl is used raw here and in every call below that returns it, unlike GetXxw,
     * so the payload type is left unchecked.
     */
    @Multipart
    @POST("/api/identity/education_download")
    Observable<ResponseDataToUrl>GetXxwDownload(
            @Query("access_token")String access_token,
            @Part("name") RequestBody name,
            @Part("idcard") RequestBody idcard,
            @Part("mobile") RequestBody mobile
    );
    @Multipart
    @POST("/api/collect/mobile_collect")
    Observable<ResponseDataToUrl>GetYYS(
            @Query("access_token")String access_token,
            @Part("name")RequestBody name,
            @Part("idcard")RequestBody idcard,
            @Part("mobile")RequestBody mobile,
            @Part("mobile_service_pwd")RequestBody mobile_service_pwd
    );
    /**
     * captcha replaces {captcha} in the path and is URL-encoded by Retrofit; a null captcha makes
     * Retrofit throw IllegalArgumentException while building the request, unlike null query or
     * part values, which are skipped. extend is the one part this call sends that GetYYS does not.
     */
    @Multipart
    @POST("/api/collect/mobile_collect/{captcha}")
    Observable<ResponseDataToUrl> GetYYS_yanzheng(@Path("captcha")String captcha,
                                           @Query("access_token")String access_token,
                                           @Part("name")RequestBody name,
                                           @Part("idcard")RequestBody idcard,
                                           @Part("mobile")RequestBody mobile,
                                           @Part("mobile_service_pwd")RequestBody mobile_service_pwd,
                                           @Part("extend")RequestBody extend
    );
    /**
     * Sends device, mobile, ip, location and type as separate parts under the access_token the
     * caller passes in.
     */
    @Multipart
    @POST("/api/behavior/customer")
    Observable<ResponseDataToUrl>submitBehavior(
            @Query("access_token")String access_token,
            @Part("device")RequestBody device,
            @Part("mobile")RequestBody mobile,
            @Part("ip")RequestBody ip,
            @Part("location")RequestBody location,
            @Part("type")RequestBody type
    );
    /**
     * Sends eight device fields, each as its own part; any field left null is dropped from the
     * request.
     */
    @Multipart
    @POST("/api/device/fingerprint")
    Observable<ResponseDataToUrl>submitFingerprint(
            @Query("access_token")String access_token,
            @Part("device")RequestBody device,
            @Part("mobile")RequestBody mobile,
            @Part("ip")RequestBody ip,
            @Part("mac")RequestBody mac,
            @Part("imei")RequestBody imei,
            @Part("brand")RequestBody brand,
            @Part("model")RequestBody model,
            @Part("sys_version")RequestBody sys_version
    );
    /**
     * Has the same shape as GetYYS_DownLoad plus a uuid part, and posts to
     * /api/operator/data_download.
     */
    @Multipart
    @POST("/api/operator/data_download")
    Observable<ResponseDataToUrl> GetYYS_DownLoad_51(
            @Query("access_token")String access_token,
            @Part("name")RequestBody name,
            @Part("idcard")RequestBody idcard,
            @Part("mobile")RequestBody mobile,
            @Part("uuid")RequestBody uuid
    );

    @Multipart
    @POST("/api/collect/mobile_download")
    Observable<ResponseDataToUrl>GetYYS_DownLoad(
            @Query("access_token")String access_token,
            @Part("name")RequestBody name,
            @Part("idcard")RequestBody idcard,
            @Part("mobile")RequestBody mobile
    );

    /**
     * Posts grant_type, client_id and client_secret as three multipart parts with no query or
     * header; the reply is parsed as Respons51Token.
     */
    @Multipart
    @POST("/openapi/api/v1/carrier/oauth2/token")
    Observable<Respons51Token>get51Token(
            @Part("grant_type")RequestBody grant_type,
            @Part("client_id")RequestBody client_id,
            @Part("client_secret")RequestBody client_secret
    );



    /**
     * taskId fills the path and must not be null; Authorization and Content-Type are set on each
     * call from the arguments, and a null header value is left out.
     */
    @GET("/openapi/api/v1/carrier/tasks/{taskId}/status")
    Observable<Taksstatas>get51statu(
            @Path("taskId")String taskId,
            @Header("Authorization") String Authorization,
            @Header("Content-Type")String Content_Type
    );
    /**
     * Same taskId, Authorization and Content-Type rules as get51statu. vcode goes under @Query.
     */
    @PUT("/openapi/api/v1/carrier/tasks/vcode/{taskId}")
    Observable<BaseReqData> get51vcode(
            @Path("taskId")String taskId,
            @Header("Authorization") String Authorization,
            @Header("Content-Type")String Content_Type,
            @Query("vcode")String vcode
    );

    /**
     * Posts the usual single data part to cash_out and returns BaseRespData.
     */
    @Multipart
    @POST("cash_out")
    Observable<BaseRespData> getpromote(@Part("data")String data);
}
