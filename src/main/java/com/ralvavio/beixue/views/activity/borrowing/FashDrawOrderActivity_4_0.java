/*
 * Shows one loan order and lets the user confirm it with an SMS verification code. onCreate looks
 * up the views and then reads the int ACTIVITY extra to choose one of three setups. Each setup
 * reads an OrderData from its own extra, fills the text views, and wires the code button and the
 * confirm button. The code button asks for a code for the logged-in user's mobile, keeps the
 * returned number, and locks itself for a two-minute countdown. The confirm button sends that
 * number with the typed code. The inherited dialogInterface holds the loading dialog shown last,
 * and every callback dismisses it.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.FengQiApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.FengqiData;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.WithdrawData1;
import com.ralvavio.beixue.api.response.FqContact;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.OrderData;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.beixue.widgit.GlobalDialog;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds no state of its own beyond the views, the order being confirmed and the number returned by
 * the last code request.
 */
public class FashDrawOrderActivity_4_0 extends BaseActivity {

    private TextView tvJkMoney;
    private TextView tvName;
    private TextView tvBackNo;
    private TextView tvTime;
    private TextView tvLimil;
    private TextView tvDaozhang;
    private TextView tvFeilv;
    private TextView tvjiekuanqixian;
    private TextView tvfenqi;
    private Button TX_ok;
    private EditText TX_yanzheng;
    private Button but_yanzheng;
    /**
     * Set only in onCreate. If the ACTIVITY extra is missing or is not 1, 2 or 3, it stays null
     * and no setup method runs, so neither button gets a listener.
     */
    private OrderData order = null;
    /**
     * Is null until a code request succeeds, and each later success overwrites it. The confirm
     * handlers pass whatever it holds at the moment of the tap, along with the typed code.
     */
    private String number;
    /**
     * A code request that fails on the network takes its dialog down and gives the button back.
     */
    private final rx.functions.Action1<Throwable> codeFailed = new rx.functions.Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            DialogUIUtils.dismiss(dialogInterface);
            // Re-enabling here matters because the countdown starts only on a successful response;
            // without this line a network error would leave the button dead.
            but_yanzheng.setClickable(true);
            ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
        }
    };
    /**
     * A contract or loan request that fails on the network takes its dialog down.
     */
    private final rx.functions.Action1<Throwable> requestFailed = new rx.functions.Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            DialogUIUtils.dismiss(dialogInterface);
            ToastUtil.show("网络异常，请稍后重试");
        }
    };

    /**
     * 把借款信息传递过来
     */
    public static String WITH = "with";
    /**
     * The key under which the revolving-loan order arrives when ACTIVITY is 2; FASH and CASH play
     * the same part for 1 and 3.
     */
    public static String FASH = "fash";
    public static String CASH = "cash";
    /**
     * These hold the same values as the case labels in onCreate, but the switch compares against
     * the literals, not these fields.
     */
    public static int NUMBER_1 = 1;
    public static int NUMBER_2 = 2;
    public static int NUMBER_3 = 3;
    /**
     * The key of the int extra that picks the setup; a missing extra reads as 0, which matches no
     * case.
     */
    public static String ACTIVITY = "activity";
    /**
     * Passed as the last WithdrawData1 argument only by the quick-loan confirm handler; the
     * revolving-loan handler passes 1 in the same place.
     */
    final int type2 = 102;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fash_new_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the switch, because every SetData method writes into the views that
        // initView looks up.
        initView();
        switch (getIntent().getIntExtra(ACTIVITY, 0)) {
            case 1:
                titleBar.setTitle("快速贷");
                // 快速贷 值的传递
                order = (OrderData) getIntent().getSerializableExtra(FASH);
                SetDataFash();
                break;
            case 2:
                titleBar.setTitle("循环贷");
                // 循环贷 值的传递
                order = (OrderData) getIntent().getSerializableExtra(WITH);
                SetDataWith();
                break;
            case 3:
                titleBar.setTitle("现金分期");
                // 现金分期 值的传递
                order = (OrderData) getIntent().getSerializableExtra(CASH);
                SetDataCash();
                break;
        }
    }

    /**
     * 如果项目是现金分期，则设置如下内容
     */
    private void SetDataCash() {
        // Only the cash setup relabels these two views; the other setups keep the layout's own
        // text.
        tvjiekuanqixian.setText("还款计划");
        tvfenqi.setText("期");

        tvJkMoney.setText(order.getJk_money());
        tvName.setText(order.getName());
        tvBackNo.setText(order.getBackNo());
        tvTime.setText(order.getTime());
        // Joins two order values with " x ". For example, a Dz_money of 500 and a Jk_limit of 12
        // show as "500 x 12". The other setups show Jk_limit alone here.
        tvLimil.setText(String.valueOf(order.getDz_money()) + " x " + String.valueOf(order.getJk_limit()));
        // Shows Fq_money in the slot where the other two setups show Dz_money.
        tvDaozhang.setText(String.valueOf(order.getFq_money()));
        tvFeilv.setText(String.valueOf(order.getRate()));

        but_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so repeated taps cannot send several codes. It is
                // enabled again only by a failed response or request, or by the end of the countdown.
                but_yanzheng.setClickable(false);

                // Stored in the shared field so that the success, refusal and error callbacks can
                // all dismiss this dialog.
                dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                // All three setups build this request with the same arguments, taking the mobile
                // from the user held in GlobalConfig.
                GetVerifyCodeData data = new GetVerifyCodeData(0, 4, GlobalConfig.getUser().mobile);
                // The request is sent only when the service could be created.
                if (userApi != null) {
                    // Runs the call on a new thread and delivers results on the main thread,
                    // because the callbacks change the button and show dialogs.
                    userApi.getIdentifyCode(data.decode())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (getVerifyCodeResqData.success) {
                                        // Kept for the confirm step, which sends it back next to
                                        // the code the user types.
                                        number = getVerifyCodeResqData.data.number;

                                        // Counts down 120000 ms in 1000 ms ticks. The label shows
                                        // whole seconds left by integer division, so 45800 ms left
                                        // shows as "45".
                                        new CountDownTimer(120000, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                but_yanzheng.setText(millisUntilFinished / 1000 + "秒后重发");
                                            }

                                            // The only place that re-enables the button after a
                                            // successful request, so the user can ask for a new
                                            // code no sooner than two minutes later.
                                            public void onFinish() {
                                                but_yanzheng.setText("重新发送");
                                                but_yanzheng.setClickable(true);
                                            }
                                        }.start();

                                    } else {
                                        // A refusal from the server frees the button at once and
                                        // shows the server's message instead of starting the
                                        // countdown.
                                        but_yanzheng.setClickable(true);
                                        ToastUtils.showShortToastSafe(mActivity, getVerifyCodeResqData.msg);
                                    }
                                }
                            }, codeFailed);
                }

            }
        });
        TX_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a whitespace-only entry count as empty. The code's length and
                // format are not checked here.
                if (StringUtils.isEmpty(TX_yanzheng.getText().toString().trim())) {
                    ToastUtils.showShortToast(mActivity, "验证码不能为空!");
                } else {
                    // Builds the contract request from the order. The title is the amount plus a
                    // fixed suffix, the price is the amount, divide is the count, first is "0",
                    // fee and fwf both carry the rate, productid is "8" and type is 1.
                    FengqiData fenqi = new FengqiData();
                    // An amount of "3000" gives a title that starts with "3000", followed by the
                    // fixed suffix.
                    fenqi.setTitle(order.getJk_money() + "元借款");
                    fenqi.setPrice(order.getJk_money());
                    fenqi.setDivide(order.getJk_limit() + "");
                    fenqi.setFirst("0");
                    fenqi.setMonpay(order.getJk_limit() + "");
                    fenqi.setMonpay(order.getDz_money() + "");
                    fenqi.setFee(order.getRate() + "");
                    fenqi.setBz("app借款");
                    fenqi.setMobile(GlobalConfig.getUser().mobile);
                    fenqi.setNumber(number);
                    fenqi.setCode(TX_yanzheng.getText().toString().trim());
                    fenqi.setProductid("8");
                    fenqi.setFwf(order.getRate() + "");
                    fenqi.setType(1);

                    // The dialog shown here is dismissed only in the response or error callback below.
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "电子合同生成中...", true, true, false, false).show();
                    // Both this service and fenqi are captured by the anonymous thread below, so
                    // neither may be reassigned after this point.
                    final FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                    // This extra thread only waits 1500 ms before subscribing. The request itself
                    // still runs on an Rx new thread and reports back on the main thread, while
                    // the loading dialog stays up through the wait.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(1500);
                                if (fengQiApi != null) {
                                    fengQiApi.fenqiContact(fenqi.decode())
                                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new rx.functions.Action1<ResponseData<FqContact>>() {
                                                @Override
                                                public void call(ResponseData<FqContact> data) {
                                                    // Dismisses the contract dialog before branching, so
                                                    // it comes down on both success and refusal.
                                                    DialogUIUtils.dismiss(dialogInterface);
                                                    if (data.success) {
                                                        // On success, opens the contract page at the
                                                        // returned new_url, passed under the "WEBVIEW_URL"
                                                        // key, and then closes this screen.
                                                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                                                        intent.putExtra("WEBVIEW_URL", data.data.new_url);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        // On refusal, the screen stays open with the typed
                                                        // code still in place, so the user can tap confirm
                                                        // again.
                                                        ToastUtil.show(data.msg);
                                                    }
                                                }
                                            }, requestFailed);
                                }
                            } catch (InterruptedException e) {
                                // An interrupted wait only prints the trace; no contract request
                                // is sent.
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });

    }

    /**
     * 如果项目是循环贷，则设置如下内容
     */
    private void SetDataWith() {
        // Same display as the quick-loan setup: the amount, name, back number, time, Jk_limit,
        // Dz_money and rate.
        tvJkMoney.setText(order.getJk_money());
        tvName.setText(order.getName());
        tvBackNo.setText(order.getBackNo());
        tvTime.setText(order.getTime());
        tvLimil.setText(String.valueOf(order.getJk_limit()));
        tvDaozhang.setText(String.valueOf(order.getDz_money()));
        tvFeilv.setText(String.valueOf(order.getRate()));
        but_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                but_yanzheng.setClickable(false);

                // Follows the same flow as the cash setup; only the loading text differs.
                dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                GetVerifyCodeData data = new GetVerifyCodeData(0, 4, GlobalConfig.getUser().mobile);
                if (userApi != null) {
                    userApi.getIdentifyCode(data.decode())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (getVerifyCodeResqData.success) {
                                        number = getVerifyCodeResqData.data.number;

                                        new CountDownTimer(120000, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                but_yanzheng.setText(millisUntilFinished / 1000 + "秒后重发");
                                            }

                                            public void onFinish() {
                                                but_yanzheng.setText("重新发送");
                                                but_yanzheng.setClickable(true);
                                            }
                                        }.start();

                                    } else {
                                        but_yanzheng.setClickable(true);
                                        ToastUtils.showShortToastSafe(mActivity, getVerifyCodeResqData.msg);
                                    }
                                }
                            }, codeFailed);
                }
            }
        });

        TX_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(TX_yanzheng.getText().toString().trim())) {
                    ToastUtils.showShortToast(mActivity, "验证码不能为空!");
                } else {
                    // Dismissed only in the response callback or in requestFailed.
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍后", true, true, false, false).show();
                    FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                    // The arguments are "1", the amount, the rate as text, the user's mobile, the
                    // stored number, the trimmed code, Jk_limit as text and finally 1.
                    WithdrawData1 data = new WithdrawData1("1",
                            order.getJk_money(), String.valueOf(order.getRate()),
                            GlobalConfig.getUser().mobile, number,
                            TX_yanzheng.getText().toString().trim(), String.valueOf(order.getJk_limit()), 1);
                    if (fengQiApi != null) {
                        // Unlike the cash flow, this request is sent at once, with no wait thread
                        // in between.
                        fengQiApi.getCash(data.decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<BaseRespData>() {
                                    @Override
                                    public void call(BaseRespData data) {

                                        DialogUIUtils.dismiss(dialogInterface);
                                        // A refusal leaves the screen open and shows the server's
                                        // message.
                                        if (!data.success) {
                                            ToastUtil.show(data.msg);
                                        } else {
                                            //借款申请信息上传
                                            DeviceUtils.submitAnalysisInfo(FashDrawOrderActivity_4_0.this, "6");

                                            // Reached only after the analysis report for this
                                            // success has been sent. Both buttons dismiss the
                                            // dialog and finish this screen; the first also opens
                                            // ProgressQueryActivity before finishing.
                                            GlobalDialog globalDialog = new GlobalDialog(mActivity, "温馨提示", "您已申请成功，若查看当前进度，点击进度查询，取消返回首页", "进度查询",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            Intent intent = new Intent(FashDrawOrderActivity_4_0.this, ProgressQueryActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }, "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    });
                                            // Shown from the main-thread callback, so the dialog
                                            // is tied to this activity while it is still open.
                                            globalDialog.show();
                                        }
                                    }
                                }, requestFailed);
                    }

                }
            }
        });

    }

    /**
     * 如果项目是快速贷，则设置如下内容
     */

    private void SetDataFash() {
        // The display matches SetDataWith; the two setups differ only in the last WithdrawData1
        // argument.
        tvJkMoney.setText(order.getJk_money());
        tvName.setText(order.getName());
        tvBackNo.setText(order.getBackNo());
        tvTime.setText(order.getTime());
        tvLimil.setText(String.valueOf(order.getJk_limit()));
        tvDaozhang.setText(String.valueOf(order.getDz_money()));
        tvFeilv.setText(String.valueOf(order.getRate()));
        but_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                but_yanzheng.setClickable(false);
                // Same flow as the other kinds; the button stays disabled until the request
                // ends.
                dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                // Every tap creates a new service instance, as the other two setups do.
                UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                GetVerifyCodeData data = new GetVerifyCodeData(0, 4, GlobalConfig.getUser().mobile);
                if (userApi != null) {
                    userApi.getIdentifyCode(data.decode())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (getVerifyCodeResqData.success) {
                                        // Replaces any number from an earlier request, so confirm
                                        // always uses the most recent code's number.
                                        number = getVerifyCodeResqData.data.number;

                                        // Same 120-second lockout as in the other setups.
                                        new CountDownTimer(120000, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                but_yanzheng.setText(millisUntilFinished / 1000 + "秒后重发");
                                            }

                                            public void onFinish() {
                                                but_yanzheng.setText("重新发送");
                                                but_yanzheng.setClickable(true);
                                            }
                                        }.start();

                                    } else {
                                        but_yanzheng.setClickable(true);
                                        ToastUtils.showShortToastSafe(mActivity, getVerifyCodeResqData.msg);
                                    }
                                }
                            }, codeFailed);
                }

            }
        });

        TX_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same empty check as the other setups; it is the only check made before
                // sending.
                if (StringUtils.isEmpty(TX_yanzheng.getText().toString().trim())) {
                    ToastUtils.showShortToast(mActivity, "验证码不能为空!");
                } else {

                    // Dismissed only in the response callback or in requestFailed.
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                    FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                    // Matches the revolving-loan request except that the last argument is type2
                    // (102) instead of 1.
                    WithdrawData1 data = new WithdrawData1("1",
                            order.getJk_money(), String.valueOf(order.getRate()),
                            GlobalConfig.getUser().mobile, number,
                            TX_yanzheng.getText().toString().trim(), String.valueOf(order.getJk_limit()), type2);
                    if (fengQiApi != null) {
                        fengQiApi.getCash(data.decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<BaseRespData>() {
                                    @Override
                                    public void call(BaseRespData data) {
                                        // Dismisses the dialog first, so it comes down on both
                                        // branches.
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (!data.success) {
                                            ToastUtil.show(data.msg);
                                        } else {
                                            //借款申请信息上传
                                            DeviceUtils.submitAnalysisInfo(FashDrawOrderActivity_4_0.this, "6");

                                            // Behaves the same as the revolving-loan success
                                            // dialog: confirming opens ProgressQueryActivity, and
                                            // both buttons close this screen.
                                            GlobalDialog globalDialog = new GlobalDialog(mActivity, "温馨提示", "您已申请成功，若查看当前进度，点击进度查询，取消返回首页", "进度查询",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            Intent intent = new Intent(FashDrawOrderActivity_4_0.this, ProgressQueryActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }, "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    });
                                            globalDialog.show();
                                        }
                                    }
                                }, requestFailed);
                    }
                }
            }
        });

    }

    /**
     * Looks up every view the setup methods and listeners use. It must run before any SetData
     * method, or those writes would hit null fields.
     */
    private void initView() {
        tvJkMoney = (TextView) findViewById(R.id.tv_fash_order_jiekuang);
        tvName = (TextView) findViewById(R.id.tv_order_name);
        tvBackNo = (TextView) findViewById(R.id.tv_order_backno);
        tvTime = (TextView) findViewById(R.id.tv_order_time);
        tvLimil = (TextView) findViewById(R.id.tv_order_limil);
        tvDaozhang = (TextView) findViewById(R.id.tv_order_daozhang);
        tvFeilv = (TextView) findViewById(R.id.tv_order_feilv);
        tvjiekuanqixian = (TextView) findViewById(R.id.updata_jiekuanqixian);
        tvfenqi = (TextView) findViewById(R.id.tv_fash_1);
        TX_yanzheng = (EditText) findViewById(R.id.tixian_yanzhengma);
        but_yanzheng = (Button) findViewById(R.id.but_yanzhengma);
        TX_ok = (Button) findViewById(R.id.tixian_ok);
    }

    /**
     * 关闭当前页面
     */
    public void UpdateFashOredrSubmit(View view) {
        // Takes a View so that it fits the Android click-handler signature. It only closes the
        // screen, without sending anything.
        finish();
    }


}
