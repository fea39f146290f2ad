/*
 * Password reset screen. The send button requests a verification code for the typed phone and
 * disables itself. On success it stores the returned number in code and runs a 120-second
 * countdown on the button. ForGetPassword checks the fields and sends the typed code, phone,
 * stored number and new password. On success it clears the login flag and finishes. ForGetPassword
 * sends whatever code holds, which stays null until a code request has succeeded on this screen.
 */
package com.ralvavio.beixue.views.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.response.GetPassRespData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginForgetActivity_4_0 extends BaseActivity {
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_yanzhengma)
    EditText edYanzhengma;
    @BindView(R.id.but_sendyanzheng)
    Button butSendyanzheng;
    @BindView(R.id.ed_password)
    EditText edPassword;
    /**
     * Value from the last successful code response, sent back with the reset request and replaced
     * on each successful resend.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        titleBar.setTitle("重置密码");
        butSendyanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, unlike ForGetPassword, so a malformed number
                // goes to the server and its msg is shown.
                if (StringUtils.isEmpty(edUsername.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "手机号不能为空");
                    return;
                }
                // The button is enabled again on a server failure, on a network error, or when the
                // countdown ends.
                butSendyanzheng.setClickable(false);    //  点击过后禁止再次点击
                final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                // The first two arguments are passed as given. The code-login screen passes 7
                // where this passes 3.
                GetVerifyCodeData req = new GetVerifyCodeData(0, 3, edUsername.getEditableText().toString().trim());

                if (service != null) {
                    service.getIdentifyCode(req.decode())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData verifyCodeResqData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    // On a server failure the button is enabled again at once so
                                    // the user can retry, and no countdown starts.
                                    if (!verifyCodeResqData.success) {
                                        butSendyanzheng.setClickable(true);
                                        ToastUtils.showLongToast(mActivity, verifyCodeResqData.msg);
                                    } else {
                                        code = verifyCodeResqData.data.number;
                                        // 120000 ms in total, ticking every 1000 ms. Integer
                                        // division shows whole seconds, so 45800 ms left displays
                                        // "45秒后重发".
                                        CountDownTimer timeCount = new CountDownTimer(120000L, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {        //计时过程
                                                butSendyanzheng.setText((millisUntilFinished / 1000) + "秒后重发");
                                            }

                                            @Override
                                            public void onFinish() {    //计时完毕时触发
                                                // Clickability comes back only here after a
                                                // successful send, so a new code cannot be requested
                                                // before two minutes pass.
                                                butSendyanzheng.setClickable(true);
                                                butSendyanzheng.setText("重新发送");
                                            }
                                        };
                                        timeCount.start();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The network-error path closes the dialog, re-enables sending
                                    // and shows a fixed message instead of a server msg.
                                    DialogUIUtils.dismiss(dialogInterface);
                                    butSendyanzheng.setClickable(true);
                                    ToastUtils.showLongToast(mActivity, "网络异常，请稍后重试");
                                }
                            });
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget;
    }

    /**
     * The checks run in order (empty phone, phone format, empty password, empty code), and the
     * first failure toasts and returns.
     */
    public void ForGetPassword(View view) {
        if (StringUtils.isEmpty(edUsername.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileExact(edUsername.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(edPassword.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(edYanzhengma.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "验证码不能为空");
            return;
        }
        final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The fields are sent untrimmed although the checks trimmed them, so a code typed as "
            // 1234" is sent with its leading space.
            LoginData data = new LoginData(edYanzhengma.getEditableText().toString(), edUsername.getEditableText().toString(), code, edPassword.getEditableText().toString());
            service.getPass(data.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPassRespData>() {
                        @Override
                        public void call(GetPassRespData getPassRespData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            if (!getPassRespData.success) {
                                ToastUtils.showLongToast(mActivity, getPassRespData.msg);
                            } else {
                                // Only the login flag is cleared. The stored user remains, so the
                                // login screen can still prefill its mobile.
                                GlobalConfig.setLogin(false);
                                ToastUtils.showLongToast(mActivity, "修改成功,请重新登录");
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ToastUtils.showLongToast(mActivity, "网络异常，请稍后重试");
                        }
                    });
        }
    }


}
