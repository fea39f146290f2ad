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

import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;

import rx.e_2;

/**
 * Older set of auth steps under "api/". Each call sends one string bound as "data".
 */
@Deprecated
public interface AuthApi {
    @k
    @n(a = "api/auth_1")
    e_2<Auth1RespData> getAuth1(@p(a = "data") String string);

    @k
    @n(a = "api/auth_1_save")
    e_2<BaseRespData> putAuth1(@p(a = "data") String data);

    @k
    @n(a = "api/auth_2")
    e_2<Auth2RespData> getAuth2(@p(a = "data") String data);

    @k
    @n(a = "api/auth_2_save")
    e_2<BaseRespData> putAuth2(@p(a = "data") String data);

    @k
    @n(a = "api/auth_3_new")
    e_2<Auth3RespData> getAuth3(@p(a = "data") String data);

    @k
    @n(a = "api/auth_3_new_save")
    e_2<BaseRespData> putAuth3(@p(a = "data") String data);

    /**
     * The four auth_more reads share one path and differ only in the reply type. The data string
     * must ask for the section matching the type. All four are saved through putAuth4.
     */
    @k
    @n(a = "api/auth_more")
    e_2<Auth4TaobaoRespData> getAuth4Taobao(@p(a = "data") String data);

    @k
    @n(a = "api/auth_more")
    e_2<Auth4ShoujiRespData> getAuth4Shouji(@p(a = "data") String data);

    @k
    @n(a = "api/auth_more")
    e_2<Auth4TelRespData> getAuth4Tel(@p(a = "data") String data);

    @k
    @n(a = "api/auth_more")
    e_2<Auth4JDRespData> getAuth4JD(@p(a = "data") String data);

    @k
    @n(a = "api/auth_more_save")
    e_2<BaseRespData> putAuth4(@p(a = "data") String data);

    @k
    @n(a = "api/auth_info")
    e_2<Auth4InfoRespData> authInfo(@p(a = "data") String data);

    @k
    @n(a = "api/auth_submit")
    e_2<BaseRespData> submit(@p(a = "data") String data);

    @k
    @n(a = "api/auth_confirm")
    e_2<AuthConfirmRespData> authConfirm(@p(a = "data") String data);

    @k
    @n(a = "api/auth_confirm_save")
    e_2<BaseRespData> authConfirmSave(@p(a = "data") String data);

    /**
     * Reads status from "api/auth_status", not from the "get_auth_status" path used in NewAuthApi.
     */
    @k
    @n(a = "api/auth_status")
    e_2<ResponseData<AuthRate>> getStatus(@p(a = "data") String data);

    @k
    @n(a = "api/auth_view")
    e_2<AuthViewRespData> authView(@p(a = "data") String data);

    @k
    @n(a = "api/sales")
    e_2<BaseRespData> SaveSales(@p(a = "data") String data);

    /**
     * Unlike the other calls here, this path has no "api/" prefix.
     */
    @k
    @n(a = "progress")
    e_2<ListResponseData<Progress>> progress(@p(a = "data") String string);
}
