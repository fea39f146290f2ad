/*
 * Screen for applying for a cash installment loan. It builds pick lists for amount, purpose and
 * month count from the app config. A send-code click asks the server to price the chosen amount
 * and term, and shows the quote; confirming it requests an SMS code. Submitting sends the quoted
 * terms plus the typed code, and on success opens the returned contract URL in WebViewActivity.
 * The handlers share money, divide, fenqiFee and code: a quote must be stored before submit
 * proceeds, and changing amount or term clears it so a new quote is needed.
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
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.FengqiData;
import com.ralvavio.beixue.api.request.FengqiFeeData;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.response.FenqiFeeRespData;
import com.ralvavio.beixue.api.response.FqContact;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.MapUtils;
import com.ralvavio.beixue.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseActivity for titleBar, mActivity and dialogInterface, and on getLayoutId for the
 * layout whose views are bound below.
 */
public class CashDrawActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText editTextCode;
    @BindView(R.id.rl_yongtu)
    RelativeLayout relativeLayoutYongTu;
    @BindView(R.id.rl_money)
    RelativeLayout relativeLayoutMoney;
    @BindView(R.id.rl_time)
    RelativeLayout relativeLayoutTime;
    @BindView(R.id.tv_yongtu)
    TextView textViewYongtu;
    @BindView(R.id.tv_money)
    TextView textViewMoney;
    @BindView(R.id.tv_withdraw_Break)
    TextView textViewbreak;
    @BindView(R.id.tv_date)
    TextView textViewDate;
    @BindView(R.id.tv_bank)
    TextView textViewBank;

    @BindView(R.id.tv_tips)
    TextView textViewTips;

    @BindView(R.id.btn_send_code)
    Button buttonSend;
    @BindView(R.id.btn_commit)
    Button buttonSubmit;
    @BindView(R.id.tv_iphone2)
    TextView tviphone;
    private AppConfig config;
    private User loginUser;
    /**
     * Amount options as strings, from 2000 up to config.tx_end in steps of 100.
     */
    private String[] moneys;
    /**
     * Selected amount in yuan; starts at 2000 and is overwritten by the price in each successful
     * quote.
     */
    private int money;
    /**
     * Month-count labels such as "2月", starting at 2.
     */
    private String[] divideStr;
    /**
     * Month count as a bare number string, without the "月" suffix, as sent in the quote request.
     */
    private String divide;
    private String[] yongtus;
    /**
     * Last successful quote; null means no valid quote exists, and submit refuses to continue in
     * that case.
     */
    private FenqiFeeRespData.FenqiFee fenqiFee;
    /**
     * Code number returned by the verification-code response; commit sends it alongside what the
     * user typed.
     */
    private String code;
    /**
     * Fee from the last successful quote.
     */
    private double fee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GlobalConfig.getAppConfig();
        loginUser = GlobalConfig.getUser();
        tviphone.setText(config.kf_phone);
        // Array size example: tx_end 3000 gives (3000-2000)/100+1 = 11 slots, filled with 2000,
        // 2100, … 3000; tx_end 2950 gives 10 slots, ending at 2900.
        int begin = 2000;
        int end = config.tx_end;
        moneys = new String[(end - begin) / 100 + 1];
        int index = 0;
        while (begin <= end) {
            moneys[index] = begin + "";
            begin += 100;
            index++;
        }
        money = 2000;
        yongtus = new String[config.jk_type.size()];
        for (int i = 0; i < config.jk_type.size(); i++) {
            yongtus[i] = config.jk_type.get(i).name;
        }
        // One label per month count from 2 to fq_month; fq_month 6 gives 5 labels, "2月" through
        // "6月".
        divideStr = new String[config.fq_month - 1];
        for (int i = 0; i < divideStr.length; i++) {
            divideStr[i] = (i + 2) + "月";
        }
        // Default of 2 months matches the first label in divideStr.
        divide = "2";
        textViewDate.setText(divide + "月");
        titleBar.setTitle("现金分期");
        textViewMoney.setText(money + "元");
        // Assumes config.jk_type has at least one entry; an empty list makes yongtus[0] throw.
        textViewYongtu.setText(yongtus[0]);
        editTextCode.setSelected(false);
        textViewTips.setVisibility(View.INVISIBLE);
        String bankno = loginUser.bankno;
        // Shows bank name plus the last four digits, e.g. a card ending 1234 shows "(尾号1234)";
        // bankno must be at least 4 characters for substring to work.
        if (!StringUtils.isSpace(bankno)) {
            textViewBank.setText(MapUtils.getBankName(loginUser.bank) + "(尾号" + bankno.substring(bankno.length() - 4, bankno.length()) + ")");//loginUser.bankno不为空进行拼接
        } else {
            ToastUtil.show("请在授信认证中上传银行卡");
        }
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block duplicate quote requests; both onNext and onError turn it back
                // on.
                buttonSend.setEnabled(false);
                // Quote request built from the currently selected amount and month count.
                FengqiFeeData ffd = new FengqiFeeData(money + "", "0", divide, 1);
                FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                if (fengQiApi != null) {
                    fengQiApi
                            .fengQiFee(ffd.decode())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<FenqiFeeRespData>() {
                                @Override
                                public void onNext(FenqiFeeRespData fenqiFeeRespData) {
                                    buttonSend.setEnabled(true);
                                    // On failure only the message is shown and fenqiFee keeps its
                                    // previous value.
                                    if (!fenqiFeeRespData.success) {
                                        ToastUtil.show(fenqiFeeRespData.msg);
                                        return;
                                    } else {
                                        fenqiFee = fenqiFeeRespData.data;

                                    }
                                    // The server's price and month count replace the local
                                    // selection, so the later code and contract steps use the
                                    // quoted terms.
                                    money = fenqiFeeRespData.data.price;
                                    divide = fenqiFeeRespData.data.divide;
                                    fee = fenqiFeeRespData.data.fee;
                                    // Amount received is price minus fwf; e.g. price 2000 and fwf
                                    // 200 shows 1800元.
                                    String msg = "您申请分期借款" + fenqiFeeRespData.data.price + "元,实际到帐" + (fenqiFeeRespData.data.price - (fenqiFeeRespData.data.fwf)) + "元"
                                            + ",月供" + fenqiFeeRespData.data.monpay + "元" + ",期数为" + fenqiFeeRespData.data.divide + "期"
                                            + ",首次还款时间为" + fenqiFeeRespData.data.backdate;
                                    // Cancel only dismisses the dialog; confirm goes on to request
                                    // the SMS code.
                                    DialogUtils.createMessageDialog(CashDrawActivity.this, "温馨提示", msg, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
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
        // Choosing a purpose only changes the shown label.
        relativeLayoutYongTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(CashDrawActivity.this, yongtus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textViewYongtu.setText(yongtus[which]);
                    }
                });
            }
        });
        // Picking a new amount clears fenqiFee, so submit asks for a fresh quote.
        relativeLayoutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(CashDrawActivity.this, moneys, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textViewMoney.setText(moneys[which] + "元");
                        money = Integer.parseInt(moneys[which]);
                        fenqiFee = null;
                    }
                });
            }
        });
        relativeLayoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(CashDrawActivity.this, divideStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textViewDate.setText(divideStr[which]);
                        // Strips the trailing "月", e.g. "6月" becomes "6"; fenqiFee is cleared for
                        // the same reason as an amount change.
                        divide = divideStr[which].substring(0, divideStr[which].length() - 1);
                        fenqiFee = null;
                    }
                });
            }
        });
        // ACTION_CALL dials straight away instead of opening the dialer, which on Android needs
        // the CALL_PHONE permission; the number is read again from GlobalConfig at click time.
        tviphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                String kf_phone = GlobalConfig.getAppConfig().kf_phone;
                String telUrl = "tel:" + kf_phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(telUrl));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests a verification code for the logged-in user's mobile. The send button stays disabled
     * until the request fails or the countdown ends.
     */
    private void sendCode() {
        buttonSend.setEnabled(false);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        GetVerifyCodeData data = new GetVerifyCodeData(0, 4, loginUser.mobile);
        if (userApi != null) {
            userApi
                    .getIdentifyCode(data.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                        @Override
                        public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                            // On a failed response the button is re-enabled right away, so the
                            // user can retry without waiting.
                            if (!getVerifyCodeResqData.success) {
                                buttonSend.setEnabled(true);
                                ToastUtil.show(getVerifyCodeResqData.msg);
                            } else {
                                // Stores the server's code number for commit before starting the
                                // resend countdown.
                                code = getVerifyCodeResqData.data.number;
                                //计时
                                CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Tip text is rewritten on every tick, so it stays visible
                                        // for the whole countdown.
                                        textViewTips.setText("验证码已发送至" + loginUser.mobile + ",请查收");
                                        textViewTips.setVisibility(View.VISIBLE);
                                        buttonSend.setText((millisUntilFinished / 1000) + "秒后重发");
                                    }

                                    @Override
                                    public void onFinish() {
                                        textViewTips.setVisibility(View.INVISIBLE);
                                        buttonSend.setEnabled(true);
                                        buttonSend.setText("重新发送");
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        // Network errors re-enable the button, so the user can request the code
                        // again.
                        @Override
                        public void call(Throwable throwable) {
                            buttonSend.setEnabled(true);
                            ToastUtil.show("网络异常，请稍后重试");
                        }
                    });
        }

    }

    /**
     * Checks run in order: first a stored quote, then a non-blank code typed by the user.
     */
    private void submit() {
        if (fenqiFee == null) {
            ToastUtil.show("请点击发送验证码");
        } else if (StringUtils.isSpace(editTextCode.getText().toString().trim())) {
            ToastUtil.show("验证码不能为空");
        } else {
            commit();
        }

    }

    /**
     * Builds the contract request from the stored quote rather than the current on-screen labels,
     * together with the mobile number, the server's code and the typed code; fenqiFee.fee is
     * passed in two places.
     */
    private void commit() {
        FengqiData ffd = new FengqiData(fenqiFee.price + "元借款",
                fenqiFee.price + "", fenqiFee.divide, fenqiFee.first
                , fenqiFee.monpay + "", fenqiFee.fee + "", "APP按月分期借款", loginUser.mobile, code, editTextCode.getEditableText().toString(), "8"
                , fenqiFee.fee + "", 1);
        FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
        if (fengQiApi != null) {
            // Loading dialog is shown before the request, and both the success and error callbacks
            // dismiss it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "电子合同生成中...", true, true, false, false).show();
            fengQiApi
                    .fenqiContact(ffd.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<ResponseData<FqContact>>() {
                        @Override
                        public void call(ResponseData<FqContact> contactResponseData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // On success the contract URL goes to WebViewActivity under the
                            // "WEBVIEW_URL" extra, and this screen finishes so going back skips
                            // the form.
                            if (contactResponseData.success) {
                                Intent intent = new Intent(mActivity, WebViewActivity.class);
                                intent.putExtra("WEBVIEW_URL", contactResponseData.data.new_url);
                                startActivity(intent);
                                finish();
                            } else {
                                // On a failed response the server's message is shown and the form
                                // stays open for another attempt.
                                ToastUtil.show(contactResponseData.msg);

                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ToastUtil.show("网络异常，请稍后重试");
                        }
                    });
        }

    }

}
