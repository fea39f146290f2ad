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

import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;

import rx.e_2;

/**
 * Each call takes no argument or one string bound under the name "data". Replies vary: some come
 * wrapped in ResponseData or ListResponseData, others are parsed directly.
 */
public interface AppApi {
    @n(a = "version")
    e_2<UpdateApp> getUpdateApp();

    @n(a = "appconfig")
    e_2<ResponseData<AppConfig>> getConfig();

    @n(a = "notice")
    e_2<ListResponseData<Notice>> getnotice();
    @n(a = "tenants")
    e_2<ListResponseData<TenantsRespData>> getTenants();
    @n(a = "welcome")
    e_2<WelcomePageData> getPages();
    @k
    @n(a = "v2/authentication/rz_info")
    e_2<CreditConfig>GetCreditConfig(@p(a = "data") String string);

    /**
     * This and GetwithConfig share one path. Only the data string can make the server answer
     * differently; the method chosen only sets how the reply is parsed.
     */
    @k
    @n(a = "v2/config/get_config")
    e_2<ResponseData<FashConfig>>GetfashConfig(@p(a = "data") String string);

    @k
    @n(a = "v2/config/get_config")
    e_2<ResponseData<WithConfig>>GetwithConfig(@p(a = "data") String string);
}
