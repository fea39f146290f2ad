/*
 * Shows a quick-loan screen where the user picks an amount on a slider and one of two terms, then
 * previews the fee and the net amount paid out. onCreate binds the views and then requests a
 * FashConfig from the server. Its main-thread callback stores the config in mConfig and calls
 * SetData, which sets the slider range and the default term and then calls initClick to wire the
 * buttons and the slider. Every change of amount or term reruns one fee formula on the amount
 * shown in jiekuan_money. FashDrawSubmit packs the shown figures into an OrderData and opens
 * FashDrawOrderActivity_4_0.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.request.UpdataUserRequest;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.FashConfig;
import com.ralvavio.beixue.model.OrderData;
import com.ralvavio.beixue.utils.ProgressHintDelegate;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.ralvavio.beixue.widgit.SeekBar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FashDrawActivity_4_0 extends BaseActivity implements View.OnClickListener {


    private ImageView withImage;
    private TextView tvWithad, mWithMoney;
    /**
     * Term in days used by the fee formula; SetData and the term buttons replace the default with
     * an entry from mConfig.divide.
     */
    private int day = 14;
    private Button button_7, button_14;
    private TextView jiekuan_money, daozhangMoney, zongheMoney;
    private SeekBar seekBar;
    private FashConfig mConfig;
    /**
     * startMoney and endMoney bound the slider's amounts; SetData overwrites these defaults once
     * the config arrives.
     */
    private int startMoney = 500;
    private int endMoney = 1000;
    /**
     * Both rates are summed and multiplied by days and amount, so they act as per-day fractions of
     * the amount.
     */
    private double rate, fwf_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the async callback writes into these views
        // through SetData.
        initView();
        initData();
    }


    private void initData() {
        // This dialog is dismissed in both onNext and onError, so it closes on either outcome of
        // the request.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        final UpdataUserRequest request = new UpdataUserRequest(GlobalConfig.getUser().mobile, "102");
        AppApi serviceApi = ServiceFactory.createNewRetrofitService(AppApi.class, mActivity);
        if (null != serviceApi) {
            // The request runs on a new thread, and results are delivered on the main thread so
            // the callback can touch views.
            serviceApi.GetfashConfig(request.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<FashConfig>>() {
                        @Override
                        public void onNext(ResponseData<FashConfig> pResponseData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // On failure the server message is toasted and mConfig stays null, so
                            // FashDrawSubmit later shows the network-error toast.
                            if (!pResponseData.success) {
                                ToastUtils.showShortToast(mActivity, pResponseData.msg);
                                return;
                            } else {
                                mConfig = pResponseData.data;
                                SetData(mConfig);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUIUtils.dismiss(dialogInterface);
                        }
                    });
        }
    }

    private void SetData(FashConfig data) {
        // The two limits may arrive in either order. The smaller one becomes startMoney, and
        // endMoney is the larger one capped by amount. For example, limit [2000, 500] with amount
        // 1500 gives startMoney 500 and endMoney 1500.
        if (data.limit.get(0) > data.limit.get(1)) {
            if(data.amount>data.limit.get(0))endMoney = data.limit.get(0);
            else endMoney = data.amount;
            startMoney = data.limit.get(1);
        } else {
            if(data.amount>data.limit.get(1))endMoney = data.limit.get(1);
            else endMoney = data.amount;
            startMoney = data.limit.get(0);
        }
        tvWithad.setText(data.title_ad);
        mWithMoney.setText(data.amount + "");
        fwf_rate = data.fwf_rate;
        // divide needs at least two entries. The first is the default term and matches button_7.
        day = data.divide.get(0);
        button_7.setText(data.divide.get(0) + "天");
        button_14.setText(data.divide.get(1) + "天");
        if (!StringUtils.isEmpty(data.title_img)) {
            Glide.with(mActivity).load(data.title_img).placeholder(R.mipmap.jk_banner).into(withImage);
        }
        isnext = data.can;
        // Clicks and slider listeners are attached only here, so before the config loads the term
        // buttons do nothing.
        initClick();
    }

    private void initClick() {
        titleBar.setTitle("快速贷");
        button_7.setOnClickListener(this);
        button_14.setOnClickListener(this);
        // The fee below is parsed back from this text, so the first preview is for startMoney.
        jiekuan_money.setText(String.valueOf(startMoney));
        final double dcj = Double.parseDouble(GetJkMoney());
        // Worked case: a combined rate of 0.01, 14 days and 500 give a fee of about 70. After
        // rounding, the net amount is 500 - 70 = 430.
        double hk = (rate + fwf_rate) * (day) * dcj;
        BigDecimal big = new BigDecimal("" + dcj);
        BigDecimal big2 = new BigDecimal("" + hk);
        // Scale 0 with ROUND_HALF_UP removes the fraction, so Integer.parseInt
        // accepts the string. For example, 12.5 becomes 13.
        int result = Integer.parseInt(String.valueOf(big.setScale(0, BigDecimal.ROUND_HALF_UP)));
        int result2 = Integer.parseInt(String.valueOf(big2.setScale(0, BigDecimal.ROUND_HALF_UP)));
        // The net amount is computed from the two rounded integers, so it and the fee always add
        // up to the rounded amount.
        daozhangMoney.setText(String.valueOf(result - result2));
        zongheMoney.setText(String.valueOf(result2));

        seekBar.getHintDelegate().setHintAdapter(new ProgressHintDelegate.SeekBarHintAdapter() {
            @Override
            public String getHint(android.widget.SeekBar seekBar, int progress) {
                // The hint is clamped to endMoney, so it never shows more than the slider's upper
                // bound.
                return getMoney(progress) > endMoney ? String.valueOf(endMoney) : String.valueOf(getMoney(progress));
            }
        });
        seekBar.getHintDelegate().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Both branches use the initClick formula and differ only in the amount: either
                // endMoney or the mapped progress.
                if (getMoney(progress) > endMoney) {
                    jiekuan_money.setText(String.valueOf(endMoney));
                    final double dcj = Double.parseDouble(String.valueOf(endMoney));
                    double hk = (rate + fwf_rate) * (day) * dcj;
                    BigDecimal big = new BigDecimal("" + dcj);
                    BigDecimal big2 = new BigDecimal("" + hk);
                    int result = Integer.parseInt(String.valueOf(big.setScale(0, BigDecimal.ROUND_HALF_UP)));
                    int result2 = Integer.parseInt(String.valueOf(big2.setScale(0, BigDecimal.ROUND_HALF_UP)));
                    daozhangMoney.setText(String.valueOf(result - result2));
                    zongheMoney.setText(String.valueOf(result2));
                } else {
                    jiekuan_money.setText(String.valueOf(getMoney(progress)));
                    final double dcj = Double.parseDouble(String.valueOf(getMoney(progress)));
                    double hk = (rate + fwf_rate) * (day) * dcj;
                    BigDecimal big = new BigDecimal("" + dcj);
                    BigDecimal big2 = new BigDecimal("" + hk);
                    int result = Integer.parseInt(String.valueOf(big.setScale(0, BigDecimal.ROUND_HALF_UP)));
                    int result2 = Integer.parseInt(String.valueOf(big2.setScale(0, BigDecimal.ROUND_HALF_UP)));
                    daozhangMoney.setText(String.valueOf(result - result2));
                    zongheMoney.setText(String.valueOf(result2));
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

            }
        });


    }

    //获取借款金额
    private String GetJkMoney() {
        return jiekuan_money.getText().toString().trim();
    }

    //将进度映射为借款金额，按百取整
    private int getMoney(int progress) {
        // Progress 0 returns the lower bound directly.
        if (progress == 0) {
            return startMoney;
        }
        // Progress is scaled so that 100 maps to endMoney, and then it is truncated down to a
        // whole hundred. With 500..1000 and progress 50: 1000 - 500 = 500, /100 gives 5, 100/5
        // gives 20, 50/20 gives 2.5, ×100 gives 250, +500 gives 750, /100 then int gives 7, ×100
        // gives 700. Equal bounds return startMoney and avoid dividing by zero.
        return endMoney - startMoney == 0 ? startMoney : (int) ((((double) progress) / (100.0f / ((endMoney - startMoney) / 100.0f)) * 100.0 + startMoney) / 100.0) * 100;
    }

    private void initView() {
        button_7 = (Button) findViewById(R.id.but_fash_7);
        button_14 = (Button) findViewById(R.id.but_fash_14);
        jiekuan_money = (TextView) findViewById(R.id.jiekuan_money);
        daozhangMoney = (TextView) findViewById(R.id.daozhang_money);
        zongheMoney = (TextView) findViewById(R.id.tv_feilv_money);
        tvWithad = (TextView) findViewById(R.id.new_with_ad);
        mWithMoney = (TextView) findViewById(R.id.with_moeny);
        withImage = (ImageView) findViewById(R.id.with_image);
        seekBar = (SeekBar) findViewById(R.id.seekbar2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fash_draw_new;
    }

    @Override
    public void onClick(View v) {
        // Each case switches the term, swaps the filled and outlined button styles, and recomputes
        // the fee for the amount currently shown.
        switch (v.getId()) {
            case R.id.but_fash_7:
                day = mConfig.divide.get(0);
                button_14.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_14.setTextColor(getResources().getColor(R.color.global));
                button_7.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_7.setTextColor(getResources().getColor(R.color.white));
                final double dcj1 = Double.parseDouble(GetJkMoney());
                double hk = (rate + fwf_rate) * (day) * dcj1;
                BigDecimal big = new BigDecimal("" + dcj1);
                BigDecimal big2 = new BigDecimal("" + hk);
                int result = Integer.parseInt(String.valueOf(big.setScale(0, BigDecimal.ROUND_HALF_UP)));
                int result2 = Integer.parseInt(String.valueOf(big2.setScale(0, BigDecimal.ROUND_HALF_UP)));
                daozhangMoney.setText(String.valueOf(result - result2));
                zongheMoney.setText(String.valueOf(result2));
                break;
            case R.id.but_fash_14:
                day = mConfig.divide.get(1);
                button_7.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_7.setTextColor(getResources().getColor(R.color.global));
                button_14.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_14.setTextColor(getResources().getColor(R.color.white));
                final double dcj2 = Double.parseDouble(GetJkMoney());
                double hk2 = (rate + fwf_rate) * (day) * dcj2;
                BigDecimal big3 = new BigDecimal("" + dcj2);
                BigDecimal big4 = new BigDecimal("" + hk2);
                int result3 = Integer.parseInt(String.valueOf(big3.setScale(0, BigDecimal.ROUND_HALF_UP)));
                int result4 = Integer.parseInt(String.valueOf(big4.setScale(0, BigDecimal.ROUND_HALF_UP)));
                daozhangMoney.setText(String.valueOf(result3 - result4));
                zongheMoney.setText(String.valueOf(result4));
                break;
        }

    }

    boolean isnext = true;

    /**
     * Takes a View, which is the signature Android requires for a layout onClick handler.
     */
    public void FashDrawSubmit(View v) {
        // mConfig is null until a successful config response arrives.
        if (mConfig == null) {
            ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
            return;
        }
        // When the server reports the user cannot borrow, its message is shown in a dialog and no
        // order is built.
        if (!mConfig.can) {
            new GlobalDialogOne(this, "提示", mConfig.msg, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }).show();
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        OrderData data = new OrderData();
        data.setJk_money(GetJkMoney());
        data.setName(GlobalConfig.getUser().name);
        data.setBackNo(mConfig.bankno);
        data.setTime(time);
        data.setJk_limit(day);
        // These texts always hold integers written by the fee code, so parseInt accepts them. The
        // fee total goes into the rate field.
        data.setDz_money(Integer.parseInt(daozhangMoney.getText().toString().trim()));
        data.setRate(Integer.parseInt(zongheMoney.getText().toString().trim()));
        Intent intent = new Intent(mActivity, FashDrawOrderActivity_4_0.class);
        // This extra tells the order screen which entry mode to use.
        intent.putExtra(FashDrawOrderActivity_4_0.ACTIVITY, FashDrawOrderActivity_4_0.NUMBER_1);
        Bundle lBundle = new Bundle();
        lBundle.putSerializable(FashDrawOrderActivity_4_0.FASH, data);
        intent.putExtras(lBundle);
        startActivity(intent);
        return;
    }

    /**
     * Shows a fixed explanatory dialog that the OK button closes.
     */
    public void Fash_TextView_Dialog(View v) {
        new GlobalDialogOne(mActivity, "如何提高额度", "按时还款,保持良好的信用记录就能快速提高您的信用额度", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    public void Fash_Image_Dialog(View v) {
        new GlobalDialogOne(mActivity, "温馨提示", "云途信贷根据风险定价原则,客观公正地根据借款人的资质和贷款性质指定合理的利率区间。", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

}
