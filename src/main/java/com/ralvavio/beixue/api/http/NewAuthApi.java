/*
 * Declares endpoints for an authentication flow: status, contacts, bank card, record, amount,
 * face, personal info, ID card pictures, audit, promote items, a signing check and several v2
 * saves. Every call posts one multipart part named data and returns an RxJava 1 Observable.
 * Several saves exist in numbered versions with different paths and result types, so a caller
 * switching versions must also change how it reads the result.
 */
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

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface NewAuthApi {
    @Multipart
    @POST("get_auth_status")
    Observable<ResponseData<AuthRate>> getStatus(@Part("data") String string);

    /**
     * Saving a contact answers with a list of AuthRate rather than the saved LinkMan.
     */
    @Multipart
    @POST("contact_add")
    Observable<ListResponseData<AuthRate>> saveContact(@Part("data") String string);

    @Multipart
    @POST("contact_list")
    Observable<ListResponseData<LinkMan>> getContacts(@Part("data") String string);
    /**
     * Deleting answers with a LinkMan list, the same type that getContacts returns.
     */
    @Multipart
    @POST("contact_delete")
    Observable<ListResponseData<LinkMan>> delContact(@Part("data") String string);
    /**
     * saveBankCard returns ListResponseData<AuthRate>, while _v2 and _v3 post to their own paths
     * and return only BaseRespData.
     */
    @Multipart
    @POST("save_bank_info")
    Observable<ListResponseData<AuthRate>> saveBankCard(@Part("data") String string);
    @Multipart
    @POST("save_bank_info_v2")
    Observable<BaseRespData> saveBankCard_v2(@Part("data") String string);
    @Multipart
    @POST("save_bank_info_v3")
    Observable<BaseRespData> saveBankCard_v3(@Part("data") String string);
    @Multipart
    @POST("get_bank_info")
    Observable<ResponseData<BankCard>> getBanks(@Part("data") String string);
    @Multipart
    @POST("record_info_save")
    Observable<ListResponseData<BankCard>> saveRecord(@Part("data") String string);

    /**
     * refreshAmount and getlimit both yield RefreshAmtRespData, but from different paths.
     */
    @Multipart
    @POST("refresh_amount")
    Observable<ResponseData<RefreshAmtRespData>> refreshAmount(@Part("data") String string);

    @Multipart
    @POST("getlimit")
    Observable<ResponseData<RefreshAmtRespData>> getlimit(@Part("data") String string);

    /**
     * Follows the bank card saves: the original returns an AuthRate list, and the _v2 path returns
     * only BaseRespData.
     */
    @Multipart
    @POST("face_info_save")
    Observable<ListResponseData<AuthRate>> saveFaceIcon(@Part("data") String string);

    @Multipart
    @POST("face_info_save_v2")
    Observable<BaseRespData> saveFaceIcon_v2(@Part("data") String string);

    @Multipart
    @POST("face_info")
    Observable<ResponseData<FaceIconData>> getFaceIcon(@Part("data") String string);
    /**
     * submitInfo and submitInfo_v2 follow the same split as the face and bank card saves.
     */
    @Multipart
    @POST("customer_info_save")
    Observable<ListResponseData<AuthRate>> submitInfo(@Part("data") String string);

    @Multipart
    @POST("customer_info_save_v2")
    Observable<BaseRespData> submitInfo_v2(@Part("data") String string);
    @Multipart
    @POST("customer_info")
    Observable<ResponseData<PersonInfoData>> getPersonInfo(@Part("data") String string);

    /**
     * Reading and saving ID card pictures use different result types, IDCardRespData and
     * IDCardUpRespData.
     */
    @Multipart
    @POST("get_user_card")
    Observable<ResponseData<IDCardRespData>> getIDCardPic(@Part("data") String string);

    @Multipart
    @POST("save_user_card")
    Observable<ResponseData<IDCardUpRespData>> saveIDCardPic(@Part("data") String string);

    @Multipart
    @POST("recheck")
    Observable<BaseRespData> submitAudit(@Part("data") String string);
    /**
     * getPromoteItem and getSingleStatus both return AuthItemData lists from separate paths.
     */
    @Multipart
    @POST("get_promote_item")
    Observable<ListResponseData<AuthItemData>>getPromoteItem(@Part("data") String string);

    @Multipart
    @POST("get_single_promote_status")
    Observable<ListResponseData<AuthItemData>>getSingleStatus(@Part("data") String string);
    @Multipart
    @POST("has_htpath")
    Observable<ResponseData<Contract>>getsiging(@Part("data") String string);


    /**
     * The calls from here on use v2/ paths and all return BaseRespData.
     */
    @Multipart
    @POST("v2/authentication/next")
    Observable<BaseRespData>Credit_next(@Part("data")String string);

    @Multipart
    @POST("v2/customer/social_info")
    Observable<BaseRespData>Save_SJ(@Part("data")String string);


    @Multipart
    @POST("v2/customer/work_info")
    Observable<BaseRespData>Save_Credit_DW(@Part("data")String string);
    @Multipart
    @POST("v2/authentication/contact_save")
    Observable<BaseRespData>Updata_LXR(@Part("data")String string);

}
