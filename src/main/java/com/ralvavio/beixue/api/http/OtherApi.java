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

import okhttp3.z;

import retrofit2.b.f;
import retrofit2.b.i;
import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.o;
import retrofit2.b.p;
import retrofit2.b.r;
import retrofit2.b.s;

import rx.e_2;

/**
 * Relative paths join the base URL. Paths starting with "/" resolve from the host root instead.
 */
public interface OtherApi {
    @k
    @n(a = "message")
    e_2<Messages> getMessage(@p(a = "data") String data);

    /**
     * Bound as "sign", not "data".
     */
    @k
    @n(a = "/api/index/access_token/beixuefenqi")
    e_2<DeviceResponseData>getToken(@p(a = "sign") String sign);

    @k
    @n(a = "pop_list")
    e_2<ListResponseData<Recommand>> getRecommandList(@p(a = "data") String data);

    @k
    @n(a = "feedback")
    e_2<BaseRespData> feedBack(@p(a = "data") String string);
    /**
     * Same path as AppApi.GetfashConfig and GetwithConfig, but sends no argument and parses the
     * reply as testshiti1.
     */
    @n(a = "v2/config/get_config")
    e_2<testshiti1>GetfashConfig();

    e_2<testshiti>getshiti();

    /**
     * mobile and uuid are z values under p. rd is a plain string under s.
     */
    @k
    @n(a = "auth/yys2/request_sd")
    e_2<BaseReqData>request_sd(
            @p(a = "mobile")z string,
            @p(a = "uuid")z string1,
            @s(a = "rd") String rd);

    @k
    @n(a = "auth/yys2/save")
    e_2<yys2data>gesave(
            @s(a = "access_token")String access_token,
            @p(a = "mobile")z string,
            @p(a = "name")z string2,
            @p(a = "idcard")z string3,
            @p(a = "mobile_service_pwd")z string4,
            @p(a = "enpwd")z string5
    );

    @k
    @n(a = "get_yys_uuid")
    e_2<ResponseData<Uuid51>> get51UUid(@p(a = "data")String string);
    @k
    @n(a = "api/get_xxw_status")
    e_2<BaseRespData>get_xxw_status(@p(a = "data") String string);

    @k
    @n(a = "api/get_yys_status")
    e_2<BaseRespData> get_yys_status(@p(a = "data") String string);

    @k
    @n(a = "v2/customer/customer_info")
    e_2<ResponseData<eduData>> getedu(@p(a = "data") String string);

    /**
     * access_token goes under s as a string, while personal fields go under p as z values. The
     * calls below keep the same split.
     */
    @k
    @n(a = "/api/identity/education_raw")
    e_2<ResponseDataToUrl<Education>> GetXxw(
            @s(a = "access_token")String access_token,
            @p(a = "name") z name,
            @p(a = "idcard") z idcard,
            @p(a = "mobile") z mobile,
            @p(a = "password")z password,
            @p(a = "xxw_type")z xxw_type

    );
    /**
     * ResponseDataToUrl is used here and below without a type argument, unlike in GetXxw.
     */
    @k
    @n(a = "/api/identity/education_download")
    e_2<ResponseDataToUrl>GetXxwDownload(
            @s(a = "access_token")String access_token,
            @p(a = "name") z name,
            @p(a = "idcard") z idcard,
            @p(a = "mobile") z mobile
    );
    @k
    @n(a = "/api/collect/mobile_collect")
    e_2<ResponseDataToUrl>GetYYS(
            @s(a = "access_token")String access_token,
            @p(a = "name")z name,
            @p(a = "idcard")z idcard,
            @p(a = "mobile")z mobile,
            @p(a = "mobile_service_pwd")z mobile_service_pwd
    );
    /**
     * "captcha" must match the {captcha} placeholder in the path; renaming one alone breaks the
     * call. The other fields repeat GetYYS and add extend.
     */
    @k
    @n(a = "/api/collect/mobile_collect/{captcha}")
    e_2<ResponseDataToUrl> GetYYS_yanzheng(@r(a = "captcha")String captcha,
                                           @s(a = "access_token")String access_token,
                                           @p(a = "name")z name,
                                           @p(a = "idcard")z idcard,
                                           @p(a = "mobile")z mobile,
                                           @p(a = "mobile_service_pwd")z mobile_service_pwd,
                                           @p(a = "extend")z extend
    );
    /**
     * submitBehavior and submitFingerprint both send device, mobile and ip; the fingerprint call
     * adds hardware fields.
     */
    @k
    @n(a = "/api/behavior/customer")
    e_2<ResponseDataToUrl>submitBehavior(
            @s(a = "access_token")String access_token,
            @p(a = "device")z device,
            @p(a = "mobile")z mobile,
            @p(a = "ip")z ip,
            @p(a = "location")z location,
            @p(a = "type")z type
    );
    @k
    @n(a = "/api/device/fingerprint")
    e_2<ResponseDataToUrl>submitFingerprint(
            @s(a = "access_token")String access_token,
            @p(a = "device")z device,
            @p(a = "mobile")z mobile,
            @p(a = "ip")z ip,
            @p(a = "mac")z mac,
            @p(a = "imei")z imei,
            @p(a = "brand")z brand,
            @p(a = "model")z model,
            @p(a = "sys_version")z sys_version
    );
    @k
    @n(a = "/api/operator/data_download")
    e_2<ResponseDataToUrl> GetYYS_DownLoad_51(
            @s(a = "access_token")String access_token,
            @p(a = "name")z name,
            @p(a = "idcard")z idcard,
            @p(a = "mobile")z mobile,
            @p(a = "uuid")z uuid
    );

    @k
    @n(a = "/api/collect/mobile_download")
    e_2<ResponseDataToUrl>GetYYS_DownLoad(
            @s(a = "access_token")String access_token,
            @p(a = "name")z name,
            @p(a = "idcard")z idcard,
            @p(a = "mobile")z mobile
    );

    /**
     * grant_type, client_id and client_secret all come from the caller; nothing here holds them.
     */
    @k
    @n(a = "/openapi/api/v1/carrier/oauth2/token")
    e_2<Respons51Token>get51Token(
            @p(a = "grant_type")z string1,
            @p(a = "client_id")z string2,
            @p(a = "client_secret")z string3
    );



    /**
     * taskId must match the {taskId} placeholder. Authorization and Content-Type are passed in by
     * the caller on every call.
     */
    @f(a = "/openapi/api/v1/carrier/tasks/{taskId}/status")
    e_2<Taksstatas>get51statu(
            @r(a = "taskId")String taskId,
            @i(a = "Authorization") String Authorization,
            @i(a = "Content-Type")String Content_Type
    );
    /**
     * Same taskId, Authorization and Content-Type rules as get51statu. vcode goes under s.
     */
    @o(a = "/openapi/api/v1/carrier/tasks/vcode/{taskId}")
    e_2<BaseReqData> get51vcode(
            @r(a = "taskId")String taskId,
            @i(a = "Authorization") String Authorization,
            @i(a = "Content-Type")String Content_Type,
            @s(a = "vcode")String vcode
    );

    /**
     * The parameter is named data_2 but is still bound as "data".
     */
    @k
    @n(a = "cash_out")
    e_2<BaseRespData> getpromote(@p(a = "data")String data_2);
}
