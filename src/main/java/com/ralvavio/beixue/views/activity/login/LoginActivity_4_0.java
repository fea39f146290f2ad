/*
 * Password login screen: it checks the phone and password fields, shows a loading dialog and, 1.5
 * seconds later, sends a login request through a service from ServiceFactory, with results
 * delivered on the main thread. On success it stores the returned user and the login flag in
 * GlobalConfig, moves the push alias to the user's mobile, closes the screen and starts the
 * location, device and statistics uploads. The title-bar action and two click handlers lead to the
 * register, forgot-password and code-login screens.
 */
package com.ralvavio.beixue.views.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.umeng.message.UTrack;
import com.ralvavio.beixue.GlApp;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.LocationData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.register.RegisterActivity_4_0;
import com.ralvavio.beixue.widgit.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity_4_0 extends BaseActivity {
    /**
     * Filled by LoginActivity_4_0_ViewBinding, so these fields stay package-private and non-final.
     */
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.Login_yzm)
    TextView LoginYzm;
    @BindView(R.id.Login_wangji)
    TextView LoginWangji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound fields and titleBar, so it must run after super.onCreate
        // has set them up.
        initView();
    }

    private void initView() {
        // When no user is stored, the phone field stays empty; otherwise the mobile of the last
        // user saved in GlobalConfig is prefilled.
        if (GlobalConfig.getUser() != null)
            edUsername.setText(GlobalConfig.getUser().mobile);     //   加载上次的手机号码
        titleBar.setTitle("登录");
        // The register action finishes this screen, so Back from registration does not return
        // here.
        titleBar.addAction(new TitleBar.TextAction("注册") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(mActivity, RegisterActivity_4_0.class));
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activty_login_new;
    }

    /**
     * The checks run in order (empty phone, empty password, phone format), and the first failure
     * shows a toast and returns. Only the phone is sent trimmed. The password is trimmed just for
     * the empty check: "  ab  " passes and is sent with its spaces.
     */
    public void LoginOnclick(View view) {
        if (StringUtils.isEmpty(edUsername.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号不能为空");
            return;
        }
        if (StringUtils.isEmpty(edPassword.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "密码不能为空");
            return;
        }
        if (!RegexUtils.isMobileExact(edUsername.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号格式不正确");
            return;
        }


        // Kept in the inherited dialogInterface so both onError and onNext below can dismiss the
        // same dialog.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "登录中", true, false, false, false).show();      //显示加载对话框
        final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        final LoginData req = new LoginData(edUsername.getText().toString().trim(), edPassword.getText().toString());

        // The Handler is created on the UI thread, so run() executes there. The request only
        // starts after the 1500 ms delay, while the dialog is already showing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (service != null) {
                    // subscribeOn moves the network call to a new thread, and observeOn brings the
                    // callbacks back to the main thread so they can touch views and the dialog.
                    service.login(req.decode())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseData<User>>() {
                                @Override
                                public void onError(Throwable e) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    // After the dialog is closed, error reporting is left to
                                    // BaseSubscriber.
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(ResponseData<User> respData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    // A server-side failure shows the server's msg and keeps the
                                    // screen open for another try.
                                    if (!respData.success) {
                                        ToastUtil.show(respData.msg);
                                    } else {
                                        SpUtils.putString(mActivity, "login_pw", edPassword.getText().toString());    //  登录成功后本地保存密码

                                        // setUser must come first, because the alias calls and
                                        // postLocation read the mobile back through
                                        // GlobalConfig.getUser().
                                        GlobalConfig.setUser(respData.data);
                                        GlobalConfig.setLogin(true);
                                        ToastUtil.show("登录成功");
                                        // removeAlias and then addAlias with the same mobile and
                                        // alias type bind this device's push alias to the
                                        // logged-in number. Both callbacks only log the outcome.
                                        GlApp.mPushAgent.removeAlias(GlobalConfig.getUser().mobile, "pushname", new UTrack.ICallBack() {         // 注销友盟推送的别名
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                Log.d("444444", isSuccess + "               " + message);
                                            }
                                        });
                                        GlApp.mPushAgent.addAlias(GlobalConfig.getUser().mobile, "pushname", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                Log.d("333333", isSuccess + "               " + message);
                                            }
                                        });       //设置推送别名
                                        // finish() only schedules destruction, so the uploads
                                        // below still run with this activity as their context.
                                        finish();
                                        postLocation();
                                        DeviceUtils.submitDeviceInfo(LoginActivity_4_0.this);                //上传设备信息
                                        DeviceUtils.submitAnalysisInfo(LoginActivity_4_0.this, "1");       // 统计上传

                                    }
                                }
                            });
                }
            }
        }, 1500);
    }

    /**
     * This screen is not finished here, so leaving the reset screen returns to this login screen.
     */
    public void forgetSubmit(View view) {
        startActivity(new Intent(mActivity, LoginForgetActivity_4_0.class));
    }

    /**
     * Finishing here makes the code-login screen replace this one, and its submitLogin does the
     * same in reverse.
     */
    public void LoginValidationSubmit(View view) {
        startActivity(new Intent(mActivity, LoginValidationActivity_4_0.class));
        finish();
    }


    /**
     * The location is sent as the stored user's mobile plus the first two entries of
     * GlobalConfig.getLocation(), turned into strings by concatenation.
     */
    private void postLocation() {
        LocationData req = new LocationData(GlobalConfig.getUser().mobile, GlobalConfig.getLocation()[0] + "", GlobalConfig.getLocation()[1] + "");
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            service.location(req.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData respData) {
                            if (!respData.success) {
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

}
