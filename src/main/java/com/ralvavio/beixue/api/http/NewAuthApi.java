package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.AuthItemData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.response.BankCard;
import com.ralvavio.beixue.api.response.FaceIconData;
import com.ralvavio.beixue.api.response.IDCardRespData;
import com.ralvavio.beixue.api.response.IDCardUpRespData;
import com.ralvavio.beixue.api.response.LinkMan;
import com.ralvavio.beixue.api.response.PersonInfoData;
import com.ralvavio.beixue.api.response.RefreshAmtRespData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.model.Contract;

import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;

import rx.e_2;

/**
 * Every call sends one string bound as "data". Several saves come in pairs: the plain form returns
 * a list or ResponseData, while the _v2/_v3 form returns only BaseRespData.
 */
public interface NewAuthApi {
    @k
    @n(a = "get_auth_status")
    e_2<ResponseData<AuthRate>> getStatus(@p(a = "data") String string);

    @k
    @n(a = "contact_add")
    e_2<ListResponseData<AuthRate>> saveContact(@p(a = "data") String string);

    @k
    @n(a = "contact_list")
    e_2<ListResponseData<LinkMan>> getContacts(@p(a = "data") String string);
    /**
     * Deleting returns a LinkMan list, the same type as getContacts.
     */
    @k
    @n(a = "contact_delete")
    e_2<ListResponseData<LinkMan>> delContact(@p(a = "data") String string);
    /**
     * There are three bank saves. Only this one returns ListResponseData<AuthRate>;
     * save_bank_info_v2 and _v3 return BaseRespData, so callers that need the rate must use this
     * form.
     */
    @k
    @n(a = "save_bank_info")
    e_2<ListResponseData<AuthRate>> saveBankCard(@p(a = "data") String string);
    @k
    @n(a = "save_bank_info_v2")
    e_2<BaseRespData> saveBankCard_v2(@p(a = "data") String string);
    @k
    @n(a = "save_bank_info_v3")
    e_2<BaseRespData> saveBankCard_v3(@p(a = "data") String string);
    @k
    @n(a = "get_bank_info")
    e_2<ResponseData<BankCard>> getBanks(@p(a = "data") String string);
    @k
    @n(a = "record_info_save")
    e_2<ListResponseData<BankCard>> saveRecord(@p(a = "data") String string);

    /**
     * refreshAmount and getlimit parse into the same RefreshAmtRespData, from different paths.
     */
    @k
    @n(a = "refresh_amount")
    e_2<ResponseData<RefreshAmtRespData>> refreshAmount(@p(a = "data") String string);

    @k
    @n(a = "getlimit")
    e_2<ResponseData<RefreshAmtRespData>> getlimit(@p(a = "data") String string);

    /**
     * Like the other saves, it has a _v2 form that returns only BaseRespData.
     */
    @k
    @n(a = "face_info_save")
    e_2<ListResponseData<AuthRate>> saveFaceIcon(@p(a = "data") String string);

    @k
    @n(a = "face_info_save_v2")
    e_2<BaseRespData> saveFaceIcon_v2(@p(a = "data") String string);

    @k
    @n(a = "face_info")
    e_2<ResponseData<FaceIconData>> getFaceIcon(@p(a = "data") String string);
    @k
    @n(a = "customer_info_save")
    e_2<ListResponseData<AuthRate>> submitInfo(@p(a = "data") String string);

    @k
    @n(a = "customer_info_save_v2")
    e_2<BaseRespData> submitInfo_v2(@p(a = "data") String string);
    @k
    @n(a = "customer_info")
    e_2<ResponseData<PersonInfoData>> getPersonInfo(@p(a = "data") String string);

    @k
    @n(a = "get_user_card")
    e_2<ResponseData<IDCardRespData>> getIDCardPic(@p(a = "data") String string);

    @k
    @n(a = "save_user_card")
    e_2<ResponseData<IDCardUpRespData>> saveIDCardPic(@p(a = "data") String string);

    @k
    @n(a = "recheck")
    e_2<BaseRespData> submitAudit(@p(a = "data") String string);
    /**
     * Returns the same AuthItemData list type as getSingleStatus.
     */
    @k
    @n(a = "get_promote_item")
    e_2<ListResponseData<AuthItemData>>getPromoteItem(@p(a = "data") String string);

    @k
    @n(a = "get_single_promote_status")
    e_2<ListResponseData<AuthItemData>>getSingleStatus(@p(a = "data") String string);
    @k
    @n(a = "has_htpath")
    e_2<ResponseData<Contract>>getsiging(@p(a = "data") String string);


    /**
     * From here on, paths carry a "v2/" prefix instead of a "_v2" suffix.
     */
    @k
    @n(a = "v2/authentication/next")
    e_2<BaseRespData>Credit_next(@p(a = "data")String string);

    @k
    @n(a = "v2/customer/social_info")
    e_2<BaseRespData>Save_SJ(@p(a = "data")String string);


    @k
    @n(a = "v2/customer/work_info")
    e_2<BaseRespData>Save_Credit_DW(@p(a = "data")String string);
    @k
    @n(a = "v2/authentication/contact_save")
    e_2<BaseRespData>Updata_LXR(@p(a = "data")String string);

}
