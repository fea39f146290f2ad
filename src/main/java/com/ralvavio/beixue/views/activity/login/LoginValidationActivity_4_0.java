/*
 * Code-based login screen. The send button checks the phone, requests a verification code, keeps
 * the returned number and runs a 120-second countdown on the button. LoginSubmit sends the typed
 * code, the phone and that number. The reply is acted on only after a 1.5 second delay. On success
 * it stores the user and login flag, then either opens the registration choice screen when the
 * user's type is "0", or finishes and runs the same location, device and statistics uploads as
 * password login. submitLogin switches to the password screen.
 */
package com.ralvavio.beixue.views.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LocationData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.register.RegisterChooseActivity_4_0;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description: 验证码登录页面
 */

public class LoginValidationActivity_4_0 extends BaseActivity {
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_yanzhengma)
    EditText edYanzhengma;
    @BindView(R.id.but_yanzhengma)
    Button buttonYanzheng;
    /**
     * Number from the last successful code response. It is null until a code has been sent, and
     * LoginSubmit passes it as is.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar.setTitle("登录");

        // Prefilled from the last stored user. Nothing is filled when GlobalConfig holds no user.
        if (GlobalConfig.getUser() != null)
            edUsername.setText(GlobalConfig.getUser().mobile);     //   加载上次的手机号码

        buttonYanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the reset screen, this also checks the phone format before requesting a
                // code.
                if (StringUtils.isEmpty(edUsername.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "手机号不能为空");
                    return;
                }
                if (!RegexUtils.isMobileExact(edUsername.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "手机号格式不正确");
                    return;
                }
                // Disabled until the server replies with a failure, a network error occurs, or the
                // countdown ends.
                buttonYanzheng.setClickable(false);
                dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                // Same request type as the reset screen, but with 7 instead of 3 as the second
                // argument.
                GetVerifyCodeData req = new GetVerifyCodeData(0, 7, edUsername.getEditableText().toString().trim());
                if (service != null) {
                    service.getIdentifyCode(req.decode())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData resqData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    // Only a successful reply stores number and starts the
                                    // countdown. A failure re-enables the button and shows the
                                    // server msg.
                                    if (resqData.success) {
                                        number = resqData.data.number;
                                        // 120000 ms at 1000 ms ticks. Whole seconds are shown by
                                        // integer division: 9999 ms left reads "9秒后重发".
                                        CountDownTimer timeCount = new CountDownTimer(120000L, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {        //计时过程
                                                buttonYanzheng.setText((millisUntilFinished / 1000) + "秒后重发");
                                            }

                                            @Override
                                            public void onFinish() {    //计时完毕时触发
                                                // After a successful send this is the only place the
                                                // button becomes clickable again.
                                                buttonYanzheng.setText("重新发送");
                                                buttonYanzheng.setClickable(true);
                                            }
                                        };
                                        timeCount.start();
                                    } else {
                                        buttonYanzheng.setClickable(true);
                                        ToastUtils.showShortToastSafe(mActivity, resqData.msg);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    // Re-enabled straight away so the user can retry after a
                                    // network error.
                                    buttonYanzheng.setClickable(true);
                                    ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
                                }
                            });
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_validation;
    }

    /**
     * The checks run in order (empty phone, phone format, empty code), and the first failure
     * toasts and returns before any dialog appears.
     */
    public void LoginSubmit(View view) {
        if (StringUtils.isEmpty(edUsername.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileExact(edUsername.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(edYanzhengma.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "验证码不能为空!");
            return;
        }
        dialogInterface = DialogUIUtils.showLoading(mActivity, "登录中", true, true, false, false).show();      //显示加载对话框
        // The three-argument LoginData carries the trimmed code, the trimmed phone and the stored
        // number, which is null if no code was requested on this screen.
        final LoginData req = new LoginData(edYanzhengma.getText().toString().trim(), edUsername.getText().toString().trim(), number);
        final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            service.login(req.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<User>>() {
                        @Override
                        public void onError(Throwable e) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // BaseSubscriber handles the error report once the dialog is
                            // dismissed.
                            super.onError(e);
                        }

                        @Override
                        public void onNext(final ResponseData<User> baseRespData) {
                            // Unlike password login, the delay comes after the reply. The dialog
                            // stays up another 1500 ms, and baseRespData is final so the Runnable
                            // can read it. onNext already runs on the main thread, so the Handler
                            // posts there.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (!baseRespData.success) {
                                        ToastUtil.show(baseRespData.msg);
                                    } else {
                                        GlobalConfig.setUser(baseRespData.data);
                                        GlobalConfig.setLogin(true);
                                        ToastUtil.show("登录成功");
                                        // A user type of "0" routes to the registration choice
                                        // screen and skips the uploads. Any other type finishes
                                        // and uploads.
                                        if (baseRespData.data.type.equals("0")) {            //  判断用户是否注册完整
                                            Intent intent = new Intent(mActivity, RegisterChooseActivity_4_0.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Same upload sequence as password login, but this
                                            // path sets no push alias and saves no password.
                                            finish();
                                            postLocation();
                                            DeviceUtils.submitDeviceInfo(LoginValidationActivity_4_0.this);
                                            DeviceUtils.submitAnalysisInfo(LoginValidationActivity_4_0.this, "1");       // 统计上传
                                        }
                                    }
                                }
                            }, 1500);
                        }
                    });
        }
    }

    /**
     * Same upload as in LoginActivity_4_0: the stored mobile plus the first two GlobalConfig
     * location entries, as strings.
     */
    private void postLocation() {
        LocationData req = new LocationData(GlobalConfig.getUser().mobile, GlobalConfig.getLocation()[0] + "", GlobalConfig.getLocation()[1] + "");
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            service.location(req.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData respData) {
                            if (!respData.success) {
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Finishing here makes the password screen replace this one instead of stacking on it.
     */
    public void submitLogin(View view) {
        startActivity(new Intent(mActivity, LoginActivity_4_0.class));
        finish();
    }


}
