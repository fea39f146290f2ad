/*
 * Final step of the voice check: reads the uploaded recording's URL from the "urls" extra and
 * saves it against the user's mobile number through NewAuthApi. The server's reply is shown as a
 * toast, and RESULT_OK is set only when it reports success. credit_ly_success just closes the
 * screen.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.os.Bundle;
import android.view.View;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.request.FaceIconData;
import com.ralvavio.beixue.api.response.BankCard;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_LY_Success_Activity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_soundrecording2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("语音验证");

        // Yields null if the starting intent carries no "urls" extra.
        commit(getIntent().getStringExtra("urls"));
    }


    public void credit_ly_success(View view) {
        finish();
    }

    /**
     * Builds the request from the current user's mobile and recordUrl, sends it on a new thread
     * and handles the reply on the main thread. If the service is null no request is made.
     */
    private void commit(String recordUrl){
        NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);

        if (newAuthApi != null) {
            newAuthApi
                    .saveRecord(new FaceIconData(GlobalConfig.getUser().mobile, recordUrl).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<BankCard>>() {
                        @Override
                        public void onNext(ListResponseData<BankCard> listResponseData) {
                            // The message is shown whether or not the save succeeded; only the
                            // success flag is read from the list response.
                            ToastUtil.show(listResponseData.msg);
                            if (listResponseData.success) {
                                setResult(RESULT_OK);

                            }
                        }
                    });
        }
    }
}
