/*
 * Maps a credit item id to the screen it opens. onIntent picks an activity class by id, adds
 * "status" and "isFlage" extras for ids 201, 203 and 204 when status is not 1, and starts it
 * through the given fragment. Id 302 goes through signingAuth instead, which fetches a contract
 * and opens its url in WebViewActivity from the context. Ids 206 and any unmatched id open
 * WebViewActivity with a fixed page, the unmatched case using a page whose path ends in the id.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.Contract;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.utils.xiangji.Credit_SFZ1_Activity;
import com.zhy.adapter.abslistview.ViewHolder;

import rx.android.schedulers.AndroidSchedulers;

public class IntentConfig {
    public void onIntent(final String id, ViewHolder viewHolder, final Context context, final Fragment fragment, int status) {
        Intent intent = null;
        // Ids are compared as strings in this order; the first match decides the screen.
        if (id.equals("102")) {
            intent = new Intent(context, Credit_SFZ1_Activity.class);
        } else if (id.equals("101")) {
            intent = new Intent(context, Credit_JBXX_Activity.class);
        } else if (id.equals("104")) {
            intent = new Intent(context, Credit_LXR_Activity.class);
        } else if (id.equals("103")) {
            intent = new Intent(context, Credit_DW_Activity.class);
        } else if (id.equals("105")) {
            intent = new Intent(context, Credit_WZ_Activity.class);
        } else if (id.equals("106")) {
            intent = new Intent(context, Credit_SJ_Activity.class);
        } else if (id.equals("201")) {
            // Status 1 opens the entry form; any other status opens the state screen with isFlage
            // true.
            if (status == 1) {
                intent = new Intent(context, Credit_XXW_Activity.class);
                intent.putExtra("status", status);
            } else {
                intent = new Intent(context, Credit_XXW_State_Activity.class);
                intent.putExtra("status", status);
                intent.putExtra("isFlage", true);
            }
        } else if (id.equals("202")) { //银行卡
            intent = new Intent(context, Credit_YHK_Activity.class);

        } else if (id.equals("203")) {
            if (status == 1) {
                intent = new Intent(context, Credit_YYS_Activity.class);
            } else {
                intent = new Intent(context, Credit_YYS_StateActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("isFlage", true);
            }
        } else if (id.equals("204")) {
            if (status == 1) {
                intent = new Intent(context, Credit_YYS_Activity_51.class);
            } else {
                // isFlage true is what lets Credit_YYS_StateActivity_51 request a uuid when the
                // status is 2.
                intent = new Intent(context, Credit_YYS_StateActivity_51.class);
                intent.putExtra("status", status);
                intent.putExtra("isFlage", true);
            }
        } else if (id.equals("206")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WEBVIEW_URL", "https://api.lendapp.example/auth/yys_xd");
        } else if (id.equals("209")) {
            intent = new Intent(context, AuthenticationCenterInfoUpload.class);
        } else if (id.equals("301")) {
            intent = new Intent(context, Credit_LY_Start_Activity.class);
            intent.putExtra("status",status);
        } else if (id.equals("302")) { //协议签署
            // intent stays null here, so the check below skips startActivity and the page is
            // opened later by signingAuth's callback.
            signingAuth(context);
        } else {
            // Any id not matched above opens a web page built by appending the id to a fixed path.
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WEBVIEW_URL", "https://api.lendapp.example/renzheng/" + id);
        }
        // Started through the fragment rather than the context.
        if (intent != null)
            fragment.startActivity(intent);
    }

    /**
     * Requests the signing contract on a new thread and handles it on the main thread; a failed
     * response shows its msg as a toast, and a successful one opens contract.data.url in
     * WebViewActivity via context.startActivity.
     */
    private void signingAuth(final Context context) {

        NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, context);
        if (authApi != null) {
            authApi.getsiging(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<Contract>>(){
                @Override
                public void onNext(final ResponseData<Contract> contract) {
                    if(!contract.success){
                        ToastUtil.show(contract.msg);
                    }else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("WEBVIEW_URL", contract.data.url);
                        context.startActivity(intent);

                    }
                }
            });
        }

    }
}
