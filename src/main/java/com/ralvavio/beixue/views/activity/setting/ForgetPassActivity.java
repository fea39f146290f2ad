/*
 * Handles both password reset and password change in one screen, chosen by the title passed in the
 * TITLE extra. The send-code button asks UserApi for a verification code for the entered phone and
 * keeps the number the server returns in the code field. It then locks itself for a two-minute
 * countdown. The commit button sends the typed code, the phone, that stored code and the new
 * password through getPass. On success it clears the login flag and opens the login screen. Both
 * requests run on a new thread and report back on the main thread, where every view update
 * happens.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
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
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ForgetPassActivity extends BaseActivity {
    /**
     * Intent extra key for the screen title; onCreate both compares and displays its value, so
     * callers are expected to supply it.
     */
    public static final String TITLE = "title";

    @BindView(R.id.btn_send_code)
    Button buttonSend;

    @BindView(R.id.btn_commit)
    Button buttonCommit;

    @BindView(R.id.et_forget_code)
    EditText editTextCode;

    @BindView(R.id.et_forget_pass)
    EditText editTextPass;

    @BindView(R.id.et_forget_phone)
    EditText editTextPhone;


    /**
     * Number returned by a successful verify-code request; it stays null until a send succeeds and
     * is passed unchanged into the commit request.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);

        // Only the change-password title pre-fills the phone; for any other title the field starts
        // empty.
        if (title.equals("修改密码")) {//如果是修改密码应该设置手机号
            if (GlobalConfig.getUser() != null) {
                editTextPhone.setText(GlobalConfig.getUser().mobile);
            }
        }
        titleBar.setTitle(title);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isSpace(editTextPhone.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "手机号不能为空");
                } else {
                    // Disabled before the request so repeated taps cannot send duplicate requests.
                    // The success path re-enables it when the countdown ends, while the refusal
                    // and error paths re-enable it at once.
                    buttonSend.setClickable(false);
                    UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    // The phone is trimmed here, while the commit request below sends the raw
                    // field text.
                    GetVerifyCodeData data = new GetVerifyCodeData(0, 3, editTextPhone.getEditableText().toString().trim());
                    if (api != null) {
                        api.getIdentifyCode(data.decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData verifyCodeResqData) {
                                        if (verifyCodeResqData.success) {
                                            code = verifyCodeResqData.data.number;
                                            // Runs for 2 * 60 * 1000 = 120000 ms, ticking every
                                            // 1000 ms. With 59500 ms left the label shows 59,
                                            // because the integer division drops the fraction.
                                            new CountDownTimer(2 * 60 * 1000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Only after the full countdown does the button
                                                    // accept taps again, now labelled as a resend.
                                                    buttonSend.setClickable(true);
                                                    buttonSend.setText("重新发送");
                                                }
                                            }.start();
                                        } else {
                                            // A server refusal starts no countdown: the button
                                            // unlocks at once and the server's message is shown.
                                            buttonSend.setClickable(true);
                                            ToastUtils.showLongToast(mActivity, verifyCodeResqData.msg);

                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        buttonSend.setClickable(true);
                                        ToastUtils.showLongToast(mActivity, "网络异常，请稍后重试");
                                    }
                                });
                    }

                }
            }
        });

        buttonCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code and password are checked, not the phone. Checks run in order, so
                // with both empty only the code message appears.
                if (StringUtils.isSpace(editTextCode.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "验证码不能为空");
                } else if (StringUtils.isSpace(editTextPass.getText().toString().trim())) {
                    ToastUtils.showLongToast(mActivity, "密码不能为空");
                } else {
                    UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    if (api != null) {
                        // The loading dialog is shown only when a service was created, and both
                        // callbacks below dismiss it.
                        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                        // LoginData receives the typed code, the phone, the code stored from the
                        // send step and the new password, in that order.
                        api.getPass(new LoginData(
                                editTextCode.getEditableText().toString(),
                                editTextPhone.getEditableText().toString(),
                                code,
                                editTextPass.getEditableText().toString()
                        ).decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GetPassRespData>() {
                                    @Override
                                    public void call(GetPassRespData respData) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (respData.success) {
                                            // Login state is cleared before the login screen
                                            // opens, so the user must sign in again. finish
                                            // removes this screen so Back does not return to it.
                                            GlobalConfig.setLogin(false);
                                            ToastUtils.showLongToast(mActivity, "修改成功,请重新登录");
                                            Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
                                            startActivity(intent);
                                            finish();

                                        } else {
                                            // On failure the inputs remain, so the user can
                                            // correct them and submit again.
                                            ToastUtils.showLongToast(mActivity, respData.msg);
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
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpass;
    }
}
