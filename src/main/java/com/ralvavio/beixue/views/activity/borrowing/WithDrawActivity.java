/*
 * Runs a loan withdrawal flow in three network steps. Tapping the send button first asks the
 * server for a fee quote on the chosen amount and a 30-day term. Confirming that quote's dialog
 * requests an SMS verification code. Submitting then sends the amount, purpose code, quoted fee,
 * server-returned code and typed code. The picked amount, the quote in fenqiFee and the issued
 * code live in fields shared by the listeners, so picking a new amount clears the quote and forces
 * the quote step again before submit. After a successful withdrawal the cached user's limits are
 * refreshed in the background while a dialog offers the progress screen or closing.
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

public class WithDrawActivity extends BaseActivity {
    private static final String TAG = "WithDrawActivity";
    @BindView(R.id.btn_send_code)
    Button buttonSend;
    @BindView(R.id.btn_commit)
    Button buttonSubmit;
    @BindView(R.id.rl_money)
    RelativeLayout relativeLayoutMoney;
    @BindView(R.id.rl_yongtu)
    RelativeLayout relativeLayoutYongTu;
    @BindView(R.id.rl_time)
    RelativeLayout relativeLayoutTime;
    @BindView(R.id.et_code)
    EditText editTextCode;
    @BindView(R.id.tv_money)
    TextView textViewMoney;
    @BindView(R.id.tv_yongtu)
    TextView textViewYongtu;
    @BindView(R.id.tv_date)
    TextView textViewDate;
    @BindView(R.id.tv_bank)
    TextView textViewBank;
    @BindView(R.id.tv_withdraw_Break)
    TextView textViewbreak;
    @BindView(R.id.tv_tips)
    TextView textViewTips;
    @BindView(R.id.tv_iphone2)
    TextView tvIphone;
    /**
     * Selectable amounts as strings, from 1000 upward in steps of 100, up to the smaller of the
     * user's amount and the configured tx_end; empty when that bound is below 1000.
     */
    private String[] moneys;
    /**
     * Names of the configured loan purposes in config order; the selected name is mapped back to a
     * code at submit time.
     */
    private String[] yongtus;
    /**
     * Loan term in days, kept as a string because it goes straight into the quote request, the
     * withdrawal request and the date label.
     */
    private String divide;
    private User loginUser;
    private AppConfig config;
    /**
     * Currently chosen amount; it starts at 1000 whether or not 1000 is in moneys.
     */
    private int money;
    /**
     * Value returned by the verification-code request; it is sent together with the user's typed
     * code in the withdrawal request.
     */
    private String code;
    /**
     * Fee from the latest quote, sent as text in the withdrawal request.
     */
    private double fee;
    /**
     * Latest fee quote, null until a quote succeeds. It is reset to null whenever the amount
     * changes, and submit checks it.
     */
    private FenqiFeeRespData.FenqiFee fenqiFee;
    final int type2 = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GlobalConfig.getAppConfig();
        loginUser = GlobalConfig.getUser();
        tvIphone.setText(config.kf_phone);
        // Upper bound of the amount list: the user's amount capped by tx_end.
        int maxMoney=loginUser.amount>config.tx_end?config.tx_end:loginUser.amount;
        int begin=1000;
        int i=0;
        // The array size counts the 100-step values from 1000 to maxMoney inclusive. For example,
        // maxMoney 1550 gives 550/100+1 = 6 entries, 1000 through 1500, which matches the loop
        // below. A bound under 1000 gives size 0 and the loop does not run.
        moneys=new String[maxMoney<begin?0:(maxMoney-begin)/100+1];
        while(begin<=maxMoney){
            moneys[i]=""+begin;
            begin+=100;
            i++;
        }
        money = 1000;
        yongtus = new String[config.jk_type.size()];
        for(int x = 0; x < config.jk_type.size(); x++){
            yongtus[x] = config.jk_type.get(x).name;
        }
        divide = "30";
        textViewDate.setText(divide + "天");
        titleBar.setTitle("循环贷");
        textViewMoney.setText(money + "元");
        // The first purpose is shown as the default, so jk_type is expected to hold at least one
        // entry.
        textViewYongtu.setText(yongtus[0]);
        editTextCode.setSelected(false);

        textViewTips.setVisibility(View.INVISIBLE);
        String bankno = loginUser.bankno;
        // Shows the bank name plus the last four digits of the card number. With no card, a toast
        // asks the user to upload one and the label keeps its layout text.
        if (!StringUtils.isEmpty(bankno)) {
            textViewBank.setText(MapUtils.getBankName(loginUser.bank) + "(尾号" + bankno.substring(bankno.length() - 4, bankno.length()) + ")");
        }else{
            ToastUtil.show("请在授信认证中上传银行卡");
        }
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the quote is in flight so repeated taps send no duplicate
                // requests; onNext and onError re-enable it.
                buttonSend.setEnabled(false);

                // Quote request for the current amount and term; the remaining arguments are fixed
                // values passed as they are.
                CashFeeData cashFeeData = new CashFeeData("" + money, "0", divide, 101, 1);

                FengQiApi multiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                if (multiApi != null) {
                    multiApi.fengQiFee(cashFeeData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<FenqiFeeRespData>() {
                        @Override
                        public void onNext(final FenqiFeeRespData response) {
                            buttonSend.setEnabled(true);
                            if (!response.success) {
                                ToastUtil.show(response.msg);
                                return;
                            } else {
                                fenqiFee = response.data;
                            }
                            fee = response.data.fee;
                            // The message shows price minus fwf as the amount actually received,
                            // e.g. price 1000 and fwf 150 read as 850, followed by the repayment
                            // date.
                            String feeString = "您申请按日提现" + response.data.price + "元,天数为" + response.data.divide + "天,实际到帐" + (response.data.price - response.data.fwf) + "元," + response.data.backdate + "还款";
                            DialogUtils.createMessageDialog(WithDrawActivity.this, "温馨提示", feeString, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only confirming the quote moves on to the SMS code request;
                                    // cancelling just closes the dialog and leaves the quote
                                    // stored.
                                    sendCode();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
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
        relativeLayoutYongTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(WithDrawActivity.this, yongtus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the label changes here; submit reads the purpose back from this
                        // label text.
                        textViewYongtu.setText(yongtus[which]);
                    }
                });
            }
        });
        relativeLayoutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(WithDrawActivity.this, moneys, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textViewMoney.setText(moneys[which] + "元");
                        // Changing the amount drops the stored quote, so submit refuses until a
                        // new quote is fetched for this amount.
                        money = Integer.parseInt(moneys[which]);
                        fenqiFee = null;
                    }
                });
            }
        });

        tvIphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String callNumber = "tel:" + GlobalConfig.getAppConfig().kf_phone;
                // ACTION_CALL places the call directly instead of opening the dialer; Android
                // requires the CALL_PHONE permission for this.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(callNumber));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests an SMS verification code for the user's mobile. On success it locks the send button
     * for 120 seconds behind a countdown. It is reached from the quote dialog's confirm button.
     */
    private void sendCode() {
        // Disabled at once so a second tap cannot send another request; each failure path
        // re-enables it.
        buttonSend.setEnabled(false);
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        GetVerifyCodeData data = new GetVerifyCodeData(0, 4, loginUser.mobile);
        if (api != null) {
            api.getIdentifyCode(data.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                @Override
                public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                    if (!getVerifyCodeResqData.success) {
                        buttonSend.setEnabled(true);
                        ToastUtil.show(getVerifyCodeResqData.msg);
                    } else {
                        // Stored so submit can send it alongside the code the user types.
                        code = getVerifyCodeResqData.data.number;
                        // Runs 120000 ms with 1000 ms ticks. Each tick rewrites the label with the
                        // whole seconds left, e.g. 119500 ms shows 119. The button stays disabled
                        // until onFinish re-enables it as a resend button.
                        new CountDownTimer(120000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                String tips = "验证码已发送至" + loginUser.mobile + ",请查收";
                                textViewTips.setText(tips);
                                textViewTips.setVisibility(View.VISIBLE);
                                buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");
                            }

                            @Override
                            public void onFinish() {
                                textViewTips.setVisibility(View.INVISIBLE);
                                buttonSend.setEnabled(true);
                                buttonSend.setText("重新发送");
                            }
                        }.start();
                    }
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    buttonSend.setEnabled(true);
                    ToastUtil.show("网络异常，请稍后重试");
                }
            });
        }
    }

    /**
     * Checks that a quote exists and a code was typed, then posts the withdrawal with a loading
     * dialog shown until the response or error arrives.
     */
    private void submit() {
        // A null quote means either no quote has been fetched yet or the amount changed since the
        // last one.
        if(fenqiFee == null){
            ToastUtil.show("请点击发送验证码");
            return ;
        }
        if (StringUtils.isEmpty(editTextCode.getText().toString().trim())) {
            ToastUtil.show("验证码不能为空");
        } else {
            // Kept in the inherited dialogInterface field so both the success and error callbacks
            // can dismiss it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            FengQiApi cashApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
            // The purpose code comes from the label text via MapUtils. Amount and fee are sent as
            // strings, followed by the server-returned code and the code the user typed.
            WithdrawData1 withdrawData = new WithdrawData1(MapUtils.getYongtuCode(textViewYongtu.getText().toString()), "" + money, "" + fee, loginUser.mobile, code, editTextCode.getEditableText().toString(), divide, 1);
            if (cashApi != null) {
                cashApi.getCash(withdrawData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseRespData>() {
                    @Override
                    public void call(BaseRespData baseRespData) {
                        DialogUIUtils.dismiss(dialogInterface);
                        if (!baseRespData.success) {
                            ToastUtil.show(baseRespData.msg);
                        } else {

                            // On success, the user's limits are fetched in a separate request. Its
                            // result only updates the cached user in GlobalConfig, so it runs
                            // independently of the dialog below and does not change the withdrawal
                            // outcome.
                            NewAuthApi authApi= ServiceFactory.createNewRetrofitService(NewAuthApi.class,mActivity);
                            if (authApi!=null) {
                                authApi.refreshAmount(new AuthData(GlobalConfig.getUser().mobile).decode())
                                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                                    @Override
                                    public void onNext(ResponseData<RefreshAmtRespData> data) {
                                        DialogUtils.dismissProgressDialog();
                                        if (data.success) {
                                            User user = GlobalConfig.getUser();
                                            // Copies the four refreshed values onto the cached
                                            // user and stores it back, so later reads from
                                            // GlobalConfig see the new limits.
                                            user.fqlimit = data.data.getFqlimit();
                                            user.qblimit = data.data.getQblimit();
                                            user.amount = data.data.getAmount();
                                            user.canfenqi = data.data.getCanfenqi();
                                            GlobalConfig.setUser(user);
                                        }
                                    }
                                });
                            }


                            // Both choices finish this screen. The progress choice first reports
                            // analysis value 6 and opens ProgressQueryActivity.
                            DialogUtils.createMessageDialog(WithDrawActivity.this, "温馨提示",  "您已申请成功，若查看当前进度，点击进度查询，取消返回首页", "进度查询", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DeviceUtils.submitAnalysisInfo(WithDrawActivity.this, "6");
                                    Intent intent = new Intent(WithDrawActivity.this, ProgressQueryActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure only closes the loading dialog and shows a toast; the
                        // typed code and stored quote remain so the user can retry.
                        DialogUIUtils.dismiss(dialogInterface);
                        ToastUtil.show("网络异常，请稍后重试");
                    }
                });
            }
        }


    }

}
