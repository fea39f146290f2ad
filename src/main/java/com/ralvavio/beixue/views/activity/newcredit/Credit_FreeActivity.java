/*
 * Screen for the certification fee. It shows the amount passed in the "paymoney" extra, and the
 * submit button asks the server for the user's pay status. A pay_status of "0" opens a payment web
 * page with request code 1000, and any other status goes straight to submitting the audit. When
 * the web page returns, onActivityResult asks for the status again: it reports a failure if the
 * status is still "0" and otherwise submits the audit. The audit's server message is shown in a
 * dialog whose confirm button closes the screen.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.response.getpayModle;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.widgit.GlobalDialogOne;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_FreeActivity extends BaseActivity {

    /**
     * These fields are filled by Credit_FreeActivity_ViewBinding, which also routes submit-button
     * clicks to onViewClicked.
     */
    @BindView(R.id.paymoney)
    TextView paymoney;
    @BindView(R.id.credit_free_submit)
    Button creditFreeSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("认证收费");
        // The extra is shown with the yuan suffix; "99" displays as "99元", and a missing extra
        // concatenates to "null元".
        String money=getIntent().getStringExtra("paymoney");
        paymoney.setText(money+"元");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit__free;
    }


    /**
     * Each tap starts its own loading dialog and status request. The response decides between
     * paying first and submitting directly.
     */
    @OnClick(R.id.credit_free_submit)
    public void onViewClicked() {
        final DialogInterface dialogInterface = DialogUIUtils.showLoading(this, "正在加载", true, true, false, false).show();
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, this);
        if (userApi != null) {
            userApi.getpayStatus(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<getpayModle>>() {
                        @Override
                        public void onNext(final ResponseData<getpayModle> data) {
                            dialogInterface.dismiss();
                            if (data.data.getPay_status().equals("0")){
                                Intent intent = new Intent(Credit_FreeActivity.this, WebViewActivity.class);
                                // The type extra "1" is passed to WebViewActivity unchanged.
                                // Request code 1000 is the value onActivityResult checks.
                                intent.putExtra("WEBVIEW_URL", "https://api.lending.example/juhe/index");
                                intent.putExtra("type", "1");
                                startActivityForResult(intent, 1000);
                            }else {
                                tijiarenzhen();
                            }

                        }
                    });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The resultCode is not looked at: however the web page was closed, the pay status is
        // fetched again from the server and decides the outcome.
        if (requestCode == 1000) {
            final DialogInterface dialogInterface = DialogUIUtils.showLoading(this, "正在加载", true, true, false, false).show();
            UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, this);
            if (userApi != null) {
                userApi.getpayStatus(new AuthData(GlobalConfig.getUser().mobile).decode())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<getpayModle>>() {
                            @Override
                            public void onNext(final ResponseData<getpayModle> data) {
                                dialogInterface.dismiss();
                                Log.d("111",data.data.getPay_status());
                                if (data.data.getPay_status().equals("0")){
                                    // An unpaid status gets both a toast and a one-button dialog,
                                    // and the screen stays open so the user can submit again.
                                    ToastUtil.show("支付未成功，请重新提交！");
                                    new GlobalDialogOne(Credit_FreeActivity.this, "温馨提示", "支付失败，请重新提交！", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }else {
                                    tijiarenzhen();
                                }
                            }
                        });

            }

        }

    }
    /**
     * Submits the audit for the current user's mobile. It is reached from both the direct-submit
     * path and the post-payment path. The confirm button finishes the activity whatever the
     * server's success flag, so the user only sees data.msg.
     */
    void tijiarenzhen() {
        final DialogInterface dialogInterface = DialogUIUtils.showLoading(this, "请稍候", true, true, false, false).show();

        NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, this);
        if (newAuthApi != null) {
            newAuthApi.submitAudit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            new GlobalDialogOne(Credit_FreeActivity.this, "温馨提示", data.msg, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Credit_FreeActivity.this.finish();
                                }
                            }).show();
                        }
                    });

        }
    }
}
