/*
 * Retrofit service interface for user-side endpoints. Each method sends a form-encoded POST whose
 * body is a single field named data, and returns an RxJava Observable of the parsed reply. Callers
 * pass the payload as a ready string; no method here builds it. Paths with a v2/ or api/ prefix
 * are relative, like the rest, so they all resolve against the one base URL the Retrofit instance
 * is built with.
 */
package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.AttendRespData;
import com.ralvavio.beixue.api.response.GetPassRespData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.response.RegisterRespData;
import com.ralvavio.beixue.api.response.getpayModle;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.model.User;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

import rx.Observable;

public interface UserApi {
    /**
     * Integer codes 1 to 6 declared as interface constants. No method signature here takes them as
     * a parameter.
     */
    int TYPE_REG = 1;
    int TYPE_LOGIN = 2;
    int TYPE_FORGET = 3;
    int TYPE_WITHDRAW = 4;
    int TYPE_FENQI = 5;
    int TYPE_OTHER = 6;

    @FormUrlEncoded
    @POST("attend")
    Observable<AttendRespData> attend(@Field("data") String data);

    @FormUrlEncoded
    @POST("identifyCode")
    Observable<GetVerifyCodeResqData> getIdentifyCode(@Field("data") String data);
    /**
     * Unlike the BaseRespData calls, the reply is wrapped in ResponseData with User as its type
     * parameter, so the converter must be able to build a User from the body.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<ResponseData<User>> login(@Field("data") String data);

    @FormUrlEncoded
    @POST("v2/customer/register")
    Observable<RegisterRespData> register(@Field("data") String data);

    @FormUrlEncoded
    @POST("getPassword")
    Observable<GetPassRespData> getPass(@Field("data") String data);
    @FormUrlEncoded
    @POST("face_save")
    Observable<BaseRespData> saveface(@Field("data") String data);
    @FormUrlEncoded
    @POST("update_cus_type")
    Observable<BaseRespData> updtaCus(@Field("data") String data);
    @FormUrlEncoded
    @POST("api/location")
    Observable<BaseRespData> location(@Field("data") String data);
    @FormUrlEncoded
    @POST("v2/customer/jwxx")
    Observable<BaseRespData> Updata_xuexinwangPic(@Field("data") String data);
    /**
     * Same path and same reply type as Get_newCredit_Jbxx below, so both methods hit one endpoint
     * and only the data string they send can differ.
     */
    @FormUrlEncoded
    @POST("v2/customer/customer_info")
    Observable<ResponseData<BasicData>> Get_xuexinwangPic(@Field("data") String data);
    @FormUrlEncoded
    @POST("v2/customer/base_info")
    Observable<BaseRespData> Updata_newCredit_Jbxx(@Field("data") String data);
    @FormUrlEncoded
    @POST("v2/customer/customer_info")
    Observable<ResponseData<BasicData>> Get_newCredit_Jbxx(@Field("data") String data);
    @FormUrlEncoded
    @POST("v2/customer/idcard")
    Observable<BaseRespData> Updata_newCredit_Sfz(@Field("data") String data);
    @FormUrlEncoded
    @POST("api/contact")
    Observable<BaseRespData> contact(@Field("data") String data);

    /**
     * The reply is parsed as ResponseData carrying a getpayModle.
     */
    @FormUrlEncoded
    @POST("getRzPayStatus")
    Observable<ResponseData<getpayModle>> getpayStatus(@Field("data") String data);

}
