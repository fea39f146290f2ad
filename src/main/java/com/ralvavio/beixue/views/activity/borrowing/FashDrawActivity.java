/*
 * Screen for applying for a short cash loan: it builds the amount, term and purpose choices from
 * the logged-in user's limit and the app config, gets a fee quote, sends an SMS code and then
 * submits the withdrawal. The send button requests the quote through fengQiFee and shows the terms
 * in a confirmation dialog; confirming calls sendCode, which starts a resend countdown. submit
 * needs a stored quote and a typed code, posts the withdrawal, and on success refreshes the user's
 * limits in GlobalConfig and offers the progress screen. The handlers share the fields money,
 * divide, fee, code and fenqiFee, and changing the amount or the term clears fenqiFee, so a new
 * quote is needed before submitting.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.FengQiApi;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.CashFeeData;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.WithdrawData1;
import com.ralvavio.beixue.api.response.FenqiFeeRespData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.response.RefreshAmtRespData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.MapUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 申请借款页面
* */
public class FashDrawActivity extends BaseActivity {

    @BindView(R.id.tv_bank)
    TextView textViewBank;                                      //银行卡名字
    @BindView(R.id.tv_date)
    TextView textViewDate;                                      //贷款时间
    @BindView(R.id.tv_money)
    TextView textViewMoney;                                     //贷款金额
    @BindView(R.id.tv_yongtu)
    TextView textViewYongtu;                                      //贷款用途
    @BindView(R.id.et_code)
    EditText editTextCode;                                      //验证码
    @BindView(R.id.tv_iphone2)
    TextView tviphone;
    @BindView(R.id.rl_time)
    RelativeLayout relativeLayoutTime;                          //贷款时间点击
    @BindView(R.id.rl_money)
    RelativeLayout relativeLayoutMoney;                         //贷款金额点击
    @BindView(R.id.rl_yongtu)
    RelativeLayout relativeLayoutYongTu;                        //贷款用途
    @BindView(R.id.btn_commit)
    Button buttonSubmit;                                        //提交按钮
    @BindView(R.id.btn_send_code)
    Button buttonSend;                                          //发送验证码
    @BindView(R.id.tv_tips)
    TextView textViewTips;                                      //发送时间提示
    @BindView(R.id.tv_withdraw_Break)
    TextView textViewbreak;
    /**
     * Loan term in days as plain digits without the "天" suffix; it starts as "7" and is replaced
     * by the term picker or by the server quote.
     */
    private String divide;
    /**
     * Number returned by the verify-code request, sent with the withdrawal next to the code the
     * user typed.
     */
    private String code;
    /**
     * Fee taken from the last successful quote and sent with the withdrawal.
     */
    private double fee;
    /**
     * Selected amount in yuan; the server quote can overwrite it with the quoted price.
     */
    private int money;
    private AppConfig config;
    private User loginUser;
    private String[] moneys;                                 //贷款金额
    private String[] dividers;                                //可贷天数
    private String[] yongtus;                                //用途
    /**
     * Last successful fee quote; null means the current amount or term has no quote yet, and
     * submit refuses to proceed.
     */
    private FenqiFeeRespData.FenqiFee fenqiFee;
    /**
     * Type value passed both to the fee request and to the withdrawal request.
     */
    final int type2 = 102;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        config = GlobalConfig.getAppConfig();
        loginUser = GlobalConfig.getUser();
        //set phone
        tviphone.setText(config.kf_phone);

        //初始化贷款金额，最多可申请1000，可申请500起，可申请步长为100
        int maxmoney = 1000;                                      //最多可申请1000
        // The cap is the smaller of 1000 and the user's amount, so a user with amount 800 gets a
        // maximum of 800.
        if (loginUser.amount <= 1000) {
            maxmoney = loginUser.amount;
        }
        //算出贷款金额数
        int moneysize = maxmoney < 500 ? 0 : (maxmoney - 500) / 100 + 1;  //算出数组的长度
        moneys = new String[moneysize];                             //初始化贷款金额数组
        int s = 500;
        int i = 0;
        // Fills exactly moneysize slots, because both this loop and the size use steps of 100 from
        // 500 up to the cap.
        while (s <= maxmoney) {
            moneys[i] = s + "";
            s = s + 100;
            i++;
        }
        // The default is 500 whatever the cap is, and it is shown before any choice is made.
        money = 500;                                                //默认金额

        //初始化贷款用途数组
        yongtus = new String[config.jk_type.size()];                  //初始化贷款用途数组
        for (int j = 0; j < config.jk_type.size(); j++) {
            yongtus[j] = config.jk_type.get(j).name;
        }

        //初始化贷款天数
        dividers = new String[2];
        // Builds the two term options: index 0 gives "7天" and index 1 gives "14天".
        for (int j = 0; j < 2; j++) {
            if (j == 0) {
                dividers[j] = (j + 7) + "天";
            } else {
                dividers[j] = (j + 13) + "天";
            }
        }
        //默认选择7天
        divide = 7 + "";
        textViewDate.setText(divide + "天");

        //设置标题信息
        titleBar.setTitle("快速贷");
        //回显默认值
        textViewMoney.setText(money + "元");
        // Shows the first configured purpose as the default; submit reads the purpose back from
        // this label.
        textViewYongtu.setText(yongtus[0]);
        editTextCode.setSelected(false);
        textViewTips.setVisibility(View.INVISIBLE);
        String bankno = loginUser.bankno;
        if (!StringUtils.isSpace(bankno)) {
            // Shows the bank name and the last four digits of the card number, so "…1234" is shown
            // as "(尾号1234)".
            textViewBank.setText(MapUtils.getBankName(loginUser.bank) + "(尾号"
                    + bankno.substring(bankno.length() - 4, bankno.length()) + ")");
        } else {

            ToastUtil.show("请在授信认证中上传银行卡");
        }

        buttonSend.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled while the quote request runs, so repeated taps can't start
                        // duplicate requests; onNext and onError turn it back on.
                        buttonSend.setEnabled(false);
                        // Quotes the current amount and term; this uses the local money and
                        // divide, which the picker handlers keep up to date.
                        CashFeeData cashFeeData = new CashFeeData(money + "", "0", divide, 101, type2);
                        FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                        if (fengQiApi != null) {
                            fengQiApi.fengQiFee(cashFeeData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<FenqiFeeRespData>() {
                                @Override
                                public void onNext(FenqiFeeRespData moneyTypeRespData) {
                                    buttonSend.setEnabled(true);
                                    // On failure the server message is shown, and fenqiFee keeps
                                    // whatever value it already had.
                                    if (!moneyTypeRespData.success) {
                                        ToastUtil.show(moneyTypeRespData.msg);
                                        return;
                                    } else {
                                        fenqiFee = moneyTypeRespData.data;
                                    }
                                    // The quoted price, term and fee replace the local values, so
                                    // submit sends exactly what the user saw in the dialog.
                                    money = moneyTypeRespData.data.price;
                                    divide = moneyTypeRespData.data.divide;
                                    fee = moneyTypeRespData.data.fee;
                                    // The payout is the price minus fwf, so a price of 500 with
                                    // fwf 50 reads "实际到帐450元", followed by the repayment date.
                                    String msg = "您申请按日提现" + moneyTypeRespData.data.price + "元,天数为" + moneyTypeRespData.data.divide + "天,实际到帐"
                                            + (moneyTypeRespData.data.price - moneyTypeRespData.data.fwf) + "元," + moneyTypeRespData.data.backdate + "还款";
                                    DialogUtils.createMessageDialog(FashDrawActivity.this, "温馨提示",
                                            msg, "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The SMS code is requested only after the user
                                                    // accepts the quoted terms; cancelling just closes
                                                    // the dialog.
                                                    sendCode();
                                                }
                                            });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // After a failed request the button is turned back on, so the
                                    // quote can be requested again.
                                    buttonSend.setEnabled(true);
                                }
                            });
                        }
                    }
                });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit();

            }
        });

        //贷款用途项点击
        relativeLayoutYongTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(FashDrawActivity.this, yongtus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the label changes; submit maps this text to a purpose code through
                        // MapUtils.getYongtuCode.
                        textViewYongtu.setText(yongtus[which]);
                    }
                });
            }
        });
        //贷款金额
        relativeLayoutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(FashDrawActivity.this, moneys, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textViewMoney.setText(moneys[which] + "元");
                        //更新金额数
                        money = Integer.parseInt(moneys[which]);
                        // Clearing the quote means a new fee quote and code are needed before
                        // submit will run.
                        fenqiFee = null;
                    }
                });
            }
        });

        //可贷天数
        relativeLayoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(FashDrawActivity.this, dividers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textViewDate.setText(dividers[which]);
                        //去掉末尾的“天”字
                        divide = dividers[which].substring(0, dividers[which].length() - 1);
                        fenqiFee = null;
                    }
                });
            }
        });

        tviphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the service phone from the current app config on each tap and places a
                // direct call.
                String phoneLine = "tel:" + GlobalConfig.getAppConfig().kf_phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(phoneLine));
                startActivity(intent);
            }
        });
    }

    //发送验证码
    private void sendCode() {
        // Stays disabled until the request fails or the 120-second countdown ends.
        buttonSend.setEnabled(false);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // Requests a code for the logged-in user's mobile number.
        GetVerifyCodeData getCodeData = new GetVerifyCodeData(0, 4, loginUser.mobile);
        if (userApi != null) {
            userApi.getIdentifyCode(getCodeData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                @Override
                public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                    if (!getVerifyCodeResqData.success) {
                        buttonSend.setEnabled(true);
                        ToastUtil.show(getVerifyCodeResqData.msg);
                    } else {
                        //重发倒计时
                        code = getVerifyCodeResqData.data.number;
                        // Runs for 120 s and ticks every second; the button label shows the
                        // seconds left, for example 119000 ms left shows "119秒后重发".
                        CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                textViewTips.setText("验证码已发送至" + loginUser.mobile + ",请查收");
                                textViewTips.setVisibility(View.VISIBLE);
                                buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends the hint is hidden and the button is
                                // turned on again as "重新发送".
                                textViewTips.setVisibility(View.INVISIBLE);
                                buttonSend.setEnabled(true);
                                buttonSend.setText("重新发送");
                            }
                        };
                        countDownTimer.start();
                    }

                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On a network error the button is turned back on at once, with no countdown,
                    // and a generic message is shown.
                    buttonSend.setEnabled(true);
                    ToastUtil.show("网络异常，请稍后重试");
                }
            });
        }
    }

    private void submit() {
        // The checks run in order: first a stored quote must exist, then the typed code must not
        // be blank.
        if (fenqiFee == null) {
            ToastUtil.show("请点击发送验证码");
        } else if (StringUtils.isSpace(editTextCode.getText().toString().trim())) {
            ToastUtil.show("验证码不能为空");
        } else {
            // The loading dialog is kept in dialogInterface so that both the success callback and
            // the error callback can dismiss it.
            dialogInterface = DialogUIUtils.
                    showLoading(mActivity, "请稍后", true, true, false, false).show();
            FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
            // Sends the purpose code from the label, the quoted amount and fee, the mobile number,
            // the stored server code, the typed code, the term and the type value.
            WithdrawData1 difenqiData = new WithdrawData1(
                    MapUtils.getYongtuCode(textViewYongtu.getText().toString()),
                    money + "",
                    fee + "",
                    loginUser.mobile,
                    code,
                    editTextCode.getEditableText().toString(),
                    divide,
                    type2);
            if (fengQiApi != null)
                fengQiApi.getCash(difenqiData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseRespData>() {
                    @Override
                    public void call(BaseRespData baseRespData) {
                        // The loading dialog is closed before the result is checked, so it closes
                        // on both outcomes.
                        DialogUIUtils.dismiss(dialogInterface);
                        if (!baseRespData.success) {
                            ToastUtil.show(baseRespData.msg);
                        } else {
                            // After a successful withdrawal the user's limits are refreshed in the
                            // background, while the success dialog below is shown without waiting
                            // for that refresh.
                            NewAuthApi authApi = ServiceFactory.createNewRetrofitService(
                                    NewAuthApi.class, mActivity);
                            if (authApi != null) {
                                AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
                                authApi.refreshAmount(authData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {

                                    @Override
                                    public void onNext(ResponseData<RefreshAmtRespData> refreshAmtRespDataResponseData) {
                                        DialogUtils.dismissProgressDialog();
                                        // The stored user is updated only when the refresh
                                        // succeeds; on failure the old limits stay in
                                        // GlobalConfig.
                                        if (refreshAmtRespDataResponseData.success) {
                                            User user = GlobalConfig.getUser();
                                            user.fqlimit = refreshAmtRespDataResponseData.data.getFqlimit();
                                            user.qblimit = refreshAmtRespDataResponseData.data.getQblimit();
                                            user.amount = refreshAmtRespDataResponseData.data.getAmount();
                                            user.canfenqi = refreshAmtRespDataResponseData.data.getCanfenqi();
                                            // The updated limits are written back, so other
                                            // screens read the new amount and flags.
                                            GlobalConfig.setUser(user);
                                        }
                                    }
                                });
                            }


                            // "进度查询" logs analysis event "6", opens the progress query screen and
                            // closes this one; "取消" just closes this screen.
                            DialogUtils.createMessageDialog(FashDrawActivity.this, "温馨提示",
                                    "您已申请成功，若查看当前进度，点击进度查询，取消返回首页",
                                    "进度查询", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DeviceUtils.submitAnalysisInfo(FashDrawActivity.this, "6");
                                            Intent intent = new Intent(FashDrawActivity.this, ProgressQueryActivity.class);
                                            startActivity(intent);
                                            FashDrawActivity.this.finish();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FashDrawActivity.this.finish();
                                        }
                                    });
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error the loading dialog is closed and a generic message is
                        // shown; the quote and code are kept, so the user can submit again.
                        DialogUIUtils.dismiss(dialogInterface);
                        ToastUtil.show("网络异常，请稍后重试");
                    }
                });
        }
    }
}
