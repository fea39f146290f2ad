/*
 * Handles phone-number registration in three steps. The send button validates the number, requests
 * a verification code and starts a two-minute resend countdown. The register button validates the
 * form, posts the registration and then logs in with the same phone and password. Each network
 * call builds its service through ServiceFactory, runs on a new thread and delivers its result on
 * the main thread, where the views are touched. The number returned by the send step is kept in a
 * field and sent with the registration, so registering before a successful send passes null for
 * it. After login, the user's type decides between the identity-choice screen and reporting
 * location and device details.
 */
package com.ralvavio.beixue.views.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LocationData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.RegisternewData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.response.RegisterRespData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.widgit.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterActivity_4_0 extends BaseActivity {


    /**
     * These fields are filled by RegisterActivity_4_0_ViewBinding, which fails if any of these ids
     * is missing from the layout or has another view class.
     */
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.RegisterZhuce)
    TextView tvzhuce;
    @BindView(R.id.register_zhuceanniu)
    Button buttonzhuce;
    @BindView(R.id.yaoqingmaview)
    LinearLayout yaoqingmaview;
    @BindView(R.id.et_reg_phone)
    EditText etRegPhone;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.time_btn)
    Button timeBtn;
    @BindView(R.id.et_reg_pass)
    EditText etRegPass;

    /**
     * Holds the number from the last successful send response. It is null until then, is
     * overwritten by each later send, and is passed to RegisternewData next to the code the user
     * typed.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview and the send listener use titleBar and the bound views, so both run only after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        initview();
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes before the exact-mobile regex, so a blank field shows the
                // empty message rather than the format one. Only a number that passes both checks
                // reaches the request.
                if (StringUtils.isEmpty(etRegPhone.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "电话不能为空");
                } else if (!RegexUtils.isMobileExact(etRegPhone.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "手机号格式不正确");
                } else {
                    // The button is disabled before the request so repeated taps cannot start
                    // several sends. Both failure paths below re-enable it, while success keeps it
                    // disabled until the countdown finishes.
                    timeBtn.setClickable(false);
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    GetVerifyCodeData getVerifyCodeData = new GetVerifyCodeData(0, 1, etRegPhone.getEditableText().toString().trim());
                    if (userApi != null) {
                        userApi.getIdentifyCode(getVerifyCodeData.decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetVerifyCodeResqData>() {
                            @Override
                            public void call(GetVerifyCodeResqData getVerifyCodeRespData) {
                                if (getVerifyCodeRespData.success) {
                                    code = getVerifyCodeRespData.data.number;
                                    // Counts 120000 ms in 1000 ms steps; integer division turns,
                                    // for example, 59500 ms left into 59 on the label.
                                    new CountDownTimer(2 * 60 * 1000, 1 * 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            timeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                                            timeBtn.setBackgroundResource(R.drawable.button_gray_corners);
                                        }

                                        @Override
                                        public void onFinish() {
                                            // After a successful send, onFinish is the only place
                                            // that makes the button clickable again.
                                            timeBtn.setText("重新发送");
                                            timeBtn.setClickable(true);
                                        }
                                    }.start();
                                } else {
                                    timeBtn.setClickable(true);
                                    ToastUtils.showShortToastSafe(mActivity, getVerifyCodeRespData.msg);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network error re-enables the button at once, with no
                                // countdown.
                                timeBtn.setClickable(true);
                                ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
                            }
                        });
                    }
                }
            }
        });
    }

    private void initview() {
        titleBar.setTitle("注册");
        tvzhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reveals yaoqingmaview and hides tvzhuce itself, so the reveal can happen
                // only once per screen.
                yaoqingmaview.setVisibility(View.VISIBLE);
                tvzhuce.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_register;
    }

    /**
     * Takes a View so it can act as a click handler; it only delegates to zhuce.
     */
    public void onclickOk(View view) {
        zhuce();
    }

    /**
     * Checks phone, code and password in that order and stops at the first blank one with a toast.
     * None of them is checked for format here.
     */
    void zhuce() {
        if (StringUtils.isEmpty(etRegPhone.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "手机号码不能为空");
            return;
        }
        if (StringUtils.isEmpty(etRegCode.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "验证码不能为空");
            return;
        }
        if (StringUtils.isEmpty(etRegPass.getText().toString().trim())) {
            ToastUtils.showShortToastSafe(mActivity, "密码不能为空");
            return;
        }
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // Argument order is: editcode text (untrimmed, may be blank), the typed code, the phone,
        // the stored server number, then the password.
        RegisternewData registernewData = new RegisternewData(editcode.getText().toString(),
                etRegCode.getText().toString().trim(), etRegPhone.getText().toString().trim(), code, etRegPass.getText().toString().trim());
        if (userApi != null) {
            // The loading dialog goes into the shared dialogInterface field so that both the
            // success and the error callback can dismiss it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            userApi.register(registernewData.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RegisterRespData>() {
                @Override
                public void call(RegisterRespData registerRespData) {
                    DialogUIUtils.dismiss(dialogInterface);
                    if (!registerRespData.success) {
                        ToastUtils.showShortToastSafe(mActivity, registerRespData.msg);
                    } else {
                        // A successful registration chains straight into Login, which reads the
                        // same phone and password fields.
                        Login();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUIUtils.dismiss(dialogInterface);
                    ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
                }
            });
        }
    }

    void Login() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在登录", true, true, false, false).show();
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // The phone is trimmed but the password is sent as typed, and that same untrimmed text is
        // what gets stored after success.
        LoginData loginRequest = new LoginData(etRegPhone.getText().toString().trim(), etRegPass.getText().toString());
        if (userApi != null) {
            userApi.login(loginRequest.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<User>>() {
                @Override
                public void onError(Throwable e) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // Dismisses the dialog first, then leaves any further error handling to
                    // BaseSubscriber.
                    super.onError(e);
                }

                @Override
                public void onNext(final ResponseData<User> baseRespData) {
                    // The outcome is handled 1500 ms after the response, on a Handler created on
                    // the main thread, and the loading dialog stays up until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUIUtils.dismiss(dialogInterface);
                            if (!baseRespData.success) {
                                ToastUtil.show(baseRespData.msg);
                            } else {
                                // On success, the password is saved under "login_pw" and the user
                                // becomes the global logged-in user before any navigation.
                                // postLocation depends on this order.
                                SpUtils.putString(mActivity, "login_pw", etRegPass.getText().toString());
                                GlobalConfig.setUser(baseRespData.data);
                                GlobalConfig.setLogin(true);
                                ToastUtil.show("登录成功");
                                // Type "0" opens the identity-choice screen. Any other type
                                // finishes this screen and reports location, device and analysis
                                // details.
                                if (baseRespData.data.type.equals("0")){
                                Intent intent = new Intent(mActivity, RegisterChooseActivity_4_0.class);
                                startActivity(intent);
                                finish();
                                        }else {
                                    finish();
                                            postLocation();
                                    DeviceUtils.submitDeviceInfo(RegisterActivity_4_0.this);
                                    DeviceUtils.submitAnalysisInfo(RegisterActivity_4_0.this,"1");
                                        }
                            }

                        }
                    }, 1500);
                }
            });
        }

    }
    private void postLocation() {
        // Reads the mobile of the user that Login just stored, plus the two entries of
        // GlobalConfig.getLocation() converted to strings, so it must run after setUser.
        LocationData locationData = new LocationData(GlobalConfig.getUser().mobile, GlobalConfig.getLocation()[0] + "", GlobalConfig.getLocation()[1] + "");
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            userApi.location(locationData.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseRespData>() {
                @Override
                public void call(BaseRespData baseRespData) {
                    if (!baseRespData.success) {

                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    public void RegisterDialogSub(View view) {
        // Shows the agreement page in an AgreementDialog whose single listener only dismisses the
        // dialog.
        AgreementDialog agreementDialog=new AgreementDialog(
                mActivity,
                "注册协议",
                "http://api.lender.example/page/23"
                ,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        agreementDialog.show();

    }

    public void RegisterBaoxian(View view) {
        List<TieBean> items = new ArrayList<>();
        items.add(new TieBean("同意"));
        items.add(new TieBean("不同意"));
        // Position 0 enables the register button with the normal background; position 1 disables
        // it with the gray one. The cancel button changes nothing.
        DialogUIUtils.showSheet(mActivity, items, "取消", Gravity.BOTTOM, true, false, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        buttonzhuce.setEnabled(true);
                        buttonzhuce.setBackgroundResource(R.drawable.button_global);
                        break;
                    case 1:
                        buttonzhuce.setEnabled(false);
                        buttonzhuce.setBackgroundResource(R.drawable.button_gray_corners);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {
                //取消
            }
        }).show();
    }
}
