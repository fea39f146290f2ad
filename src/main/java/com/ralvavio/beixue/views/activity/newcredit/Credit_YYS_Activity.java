/*
 * Runs a two-step carrier check for the logged-in user. onCreate loads the user's name and sfz
 * into mBasicData and, when a user exists, fills and locks the mobile field. While state is "0",
 * click_operatornext calls get_data, which sends the name, sfz, mobile and service password. A
 * reply with code "1000" stores state and extend1 and shows the SMS-code row, so the next tap
 * calls getData1 instead, which adds the SMS code and extend1. When either step finishes,
 * UpdataBpm reports status "2" and YYSDownladService is started. A successful report opens the
 * state screen and closes this one. sel mirrors the agreement checkbox, and while it is 0 both
 * requests are blocked.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.Get_XXW_Status;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ResponseDataToUrl;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.updata.YYSDownladService;
import com.ralvavio.beixue.widgit.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class Credit_YYS_Activity extends BaseActivity {
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.operator_selkuang)
    ImageView operatorSelkuang;
    @BindView(R.id.operator_name)
    EditText operatorName;
    @BindView(R.id.operator_fuwupass)
    EditText operatorFuwupass;
    @BindView(R.id.operator_duanxingview)
    LinearLayout operatorDuanxingview;
    @BindView(R.id.operator_messagepass)
    EditText operatorMessagepass;

    private BasicData mBasicData;
    private User user;

    /**
     * "0" means the first step has not passed. get_data writes the reply code here only when that
     * code is "1000", and any value other than "0" sends the next tap to getData1.
     */
    String state = "0";
    /**
     * Starts at 1 (agreed). operator_clickkuang toggles it, and 0 stops get_data and getData1 with
     * a toast.
     */
    int sel = 1;
    /**
     * Empty until get_data gets a "1000" reply. The extend value saved then is sent back as a part
     * by getData1.
     */
    public String extend1 = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("运营商认证");
        initData();
        // With a logged-in user, the mobile field is filled from the account and disabled so it
        // cannot be edited.
        if (GlobalConfig.getUser() != null){
            operatorName.setText(GlobalConfig.getUser().mobile);
            operatorName.setEnabled(false);
            operatorName.setTextColor(getResources().getColor(R.color.fontcolor));
        }
    }

    /**
     * Chooses the step by state: "0" runs the first request, and any other value runs the SMS-code
     * request.
     */
    public void click_operatornext(View view) {
        if (state.equals("0")) {
            //查询
            get_data();
        }else{
            //运营商爬取验证
            getData1();
        }
    }

    /**
     * 获取筹卡人信息
     */
    private void initData() {
        // mBasicData is set only when this response arrives. get_data and getData1 read its name
        // and sfz to build their requests, and refuse to send while it is null.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi_new = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi_new != null) {
            userApi_new.Get_newCredit_Jbxx(authData.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> basicDataResponseData) {
                            // Only onNext is overridden here, so errors are handled by
                            // BaseSubscriber.
                            DialogUIUtils.dismiss(dialogInterface);
                            // If the response carries no data, mBasicData stays null and the null
                            // checks in get_data and getData1 keep blocking the requests.
                            mBasicData = basicDataResponseData.data;
                        }
                    });
        }
    }


    /**
     * 用户名信息查询
     */
    void get_data() {
      // The checks run in order, and the first that fails shows its toast and ends the call. The
      // order is agreement, mobile, service password, then the loaded basic info.
      if(sel==0){
          ToastUtils.showShortToast(mActivity, "请查看是否同意运营商数据采集服务协议! ");
      }else if (StringUtils.isEmpty(operatorName.getText().toString().trim())) {
        ToastUtils.showShortToast(mActivity, "手机号不能为空! ");
      } else if (StringUtils.isEmpty(operatorFuwupass.getText().toString().trim())) {
        ToastUtils.showShortToast(mActivity, "服务密码不能为空!");
      } else if (mBasicData == null) {
        ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
      } else {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
          // Builds a separate Retrofit service for a fixed host, instead of the default one from
          // createNewRetrofitService that initData and UpdataBpm use.
          OtherApi httpsService = ServiceFactory.createRetrofitService(OtherApi.class, "https://v2.risk-gateway.example", mActivity);
        if (httpsService != null) {
            if (GlobalConfig.getUser() != null) {
                user = GlobalConfig.getUser();

                // Each value goes as its own text/plain part. Name and sfz come from the record
                // loaded by initData, and mobile and password come from the trimmed inputs.
                RequestBody msxmr = RequestBody.create(MediaType.parse("text/plain"), mBasicData.name);
                RequestBody msxsfz = RequestBody.create(MediaType.parse("text/plain"), mBasicData.sfz);
                RequestBody msxmusername = RequestBody.create(MediaType.parse("text/plain"), operatorName.getText().toString().trim());
                RequestBody msxmpassword = RequestBody.create(MediaType.parse("text/plain"), operatorFuwupass.getText().toString().trim());

                // The device token from GlobalConfig goes first, followed by the four parts.
                httpsService.GetYYS(
                        GlobalConfig.getDevicezwtoken(), msxmr, msxsfz, msxmusername, msxmpassword)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseDataToUrl>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                DialogUIUtils.dismiss(dialogInterface);
                                // The failure is shown as a long toast holding the throwable's
                                // message after a row of dashes.
                                DialogUIUtils.showToastLong("---------------" + throwable.getMessage());
                            }

                            @Override
                            public void onNext(ResponseDataToUrl responseDataToUrl) {
                                if (responseDataToUrl.success) {
                                    // Code "1000" keeps the user on this screen for a second step.
                                    // The dialog closes, state and extend1 are saved and the SMS
                                    // row is shown, so the next tap goes to getData1.
                                    if (responseDataToUrl.code.equals("1000")) {
                                        ToastUtil.show(responseDataToUrl.tips);
                                        DialogUIUtils.dismiss(dialogInterface);
                                        state = responseDataToUrl.code;
                                        extend1 = responseDataToUrl.extend;
                                        operatorDuanxingview.setVisibility(View.VISIBLE);
                                    } else {
                                        // Any other code with success set ends the flow. The
                                        // loading dialog stays open until UpdataBpm's reply
                                        // dismisses it.
                                        operatorDuanxingview.setVisibility(View.GONE);

                                        UpdataBpm();
                                        //开启爬取下载
                                        Intent intent = new Intent(mActivity, YYSDownladService.class);
                                        // The service starts straight after UpdataBpm is called,
                                        // without waiting for that reply.
                                        startService(intent);
                                    }
                                } else {
                                    // When success is false, state stays "0", so the next tap
                                    // repeats the first request.
                                    DialogUIUtils.dismiss(dialogInterface);
                                    DialogUIUtils.showToastLong(responseDataToUrl.tips);
                                }


                            }
                        });
            }
        }
      }
    }


    private void getData1(){
        // Same checks as get_data, with the SMS code checked after the password and before the
        // basic info.
        if(sel==0){
            ToastUtils.showShortToast(mActivity, "请查看是否同意运营商数据采集服务协议! ");
        }else if (StringUtils.isEmpty(operatorName.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "手机号不能为空! ");
        } else if (StringUtils.isEmpty(operatorFuwupass.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "服务密码不能为空!");
        } else if (StringUtils.isEmpty(operatorMessagepass.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "验证码不能为空!");
        } else if (mBasicData == null) {
            ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
            OtherApi httpsService = ServiceFactory.createRetrofitService(OtherApi.class, "https://v2.risk-gateway.example", mActivity);
            if (httpsService != null) {
                if (GlobalConfig.getUser() != null) {
                    user = GlobalConfig.getUser();

                    RequestBody msxmr = RequestBody.create(MediaType.parse("text/plain"), mBasicData.name);
                    RequestBody msxsfz = RequestBody.create(MediaType.parse("text/plain"), mBasicData.sfz);
                    RequestBody msxmusername = RequestBody.create(MediaType.parse("text/plain"), operatorName.getText().toString().trim());
                    RequestBody msxmpassword = RequestBody.create(MediaType.parse("text/plain"), operatorFuwupass.getText().toString().trim());
                    // Sends back the extend value saved from get_data's "1000" reply, linking this
                    // request to the first step.
                    RequestBody msxmextend = RequestBody.create(MediaType.parse("text/plain"), extend1);

                    // The SMS code is passed as a plain argument rather than as a text/plain part,
                    // ahead of the device token and the five parts.
                    httpsService.GetYYS_yanzheng(operatorMessagepass.getText().toString().trim(),
                            GlobalConfig.getDevicezwtoken(), msxmr, msxsfz, msxmusername, msxmpassword,msxmextend)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResponseDataToUrl>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    DialogUIUtils.showToastLong("---------------" + throwable.getMessage());
                                }

                                @Override
                                public void onNext(ResponseDataToUrl responseDataToUrl) {
                                    if (responseDataToUrl.success) {
                                        // Only "0000" completes this step. The dialog is left for
                                        // UpdataBpm's reply to close, and the download service
                                        // starts at once.
                                        if (responseDataToUrl.code.equals("0000")) {
                                            UpdataBpm();
                                            //开启爬取下载
                                            Intent intent = new Intent(mActivity, YYSDownladService.class);
                                            startService(intent);

                                        } else {
                                            // For any other code, the SMS input is cleared so that
                                            // a new code is entered. state is unchanged, so the
                                            // next tap retries this step.
                                            DialogUIUtils.dismiss(dialogInterface);
                                            ToastUtils.showShortToast(mActivity, responseDataToUrl.tips);
                                            operatorMessagepass.setText("");
                                        }
                                    } else {
                                        // When success is false, the code field is also cleared
                                        // and state stays as it is, so the user can resend with a
                                        // new code.
                                        operatorMessagepass.setText("");
                                        ToastUtils.showShortToast(mActivity, responseDataToUrl.tips);
                                        DialogUIUtils.dismiss(dialogInterface);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Called by get_data and getData1 once the carrier step is done. It reports status "2" for the
     * account's mobile.
     */
    private void UpdataBpm() {
        //更新风控
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (otherApi != null) {
            Get_XXW_Status mGet_xxw_status = new Get_XXW_Status(GlobalConfig.getUser().mobile, "2");
            otherApi.get_yys_status(mGet_xxw_status.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData respData) {
                            // Closes the loading dialog that get_data or getData1 left open,
                            // whether or not success is set.
                            DialogUIUtils.dismiss(dialogInterface);
                            if (respData.success) {
                                // On success, the state screen opens with status 2 and isFlage
                                // false, and finish removes this screen from the back stack.
                                Intent intent = new Intent(Credit_YYS_Activity.this, Credit_YYS_StateActivity.class);
                                intent.putExtra("status", 2);
                                intent.putExtra("isFlage", false);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Flips sel and swaps both the checkbox image and the button background. A gray button goes
     * with sel 0, which blocks both requests.
     */
    public void operator_clickkuang(View view) {
        if (sel == 0) {
            operatorSelkuang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang_true));
            button.setBackgroundResource(R.drawable.button_global);
            sel = 1;
        } else {
            operatorSelkuang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang_false));
            button.setBackgroundResource(R.drawable.button_gray_corners);
            sel = 0;
        }
    }

    /**
     * Opens the screen for recovering the service password.
     */
    public void click_operatorwangji(View view) {
        Intent intent = new Intent(this, Credit_ForGetPassword.class);
        startActivity(intent);
    }

    /**
     * Shows the data-collection agreement in WebViewActivity, passing the page address under the
     * WEBVIEW_URL extra.
     */
    public void YYScaijixieyi(View view) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", "http://api.lender-app.example/v2/spider_paper/paper");
        startActivity(intent);
    }
}
