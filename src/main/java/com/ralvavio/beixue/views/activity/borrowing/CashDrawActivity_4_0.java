/*
 * Shows a cash-installment screen. The user picks an amount on a seek bar and an installment count
 * with one of three buttons; the screen shows the service fee and the amount per period, and
 * submitting opens an order-details screen with these figures. onCreate binds the views, starts an
 * asynchronous config request and wires the listeners using the default bounds. When the config
 * arrives, SetData replaces the bounds, the fee rate and the period choices, then calls initClick
 * again to reset the amount and recompute the labels. Every recalculation reads the current amount
 * back from the jiekuan_money label, so that label is the state shared by the seek bar, the
 * buttons and submit.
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

/**
 * 新现金提现界面
 */
public class CashDrawActivity_4_0 extends BaseActivity implements View.OnClickListener {


    private Button button_2;
    private Button button_3;
    private Button button_4;
    private TextView cashMoney;

    private TextView jiekuan_money;
    private TextView cashDaozhang;
    private TextView zongheMoney;
    private SeekBar seekBar;
    private TextView nper;
    private TextView tvWithad;
    /**
     * Installment count used as the divisor in GetJkMoneys; starts at 2 and is replaced by the
     * first config period, then by whichever period button was last tapped.
     */
    private int day = 2;

    /**
     * Multiplies the full amount to give the extra charge added to each period in GetJkMoneys.
     */
    private double rate;
    /**
     * Service-fee rate applied once to the whole amount by GetJk; it is 0 until the config
     * arrives, so the first fee shown is 0.
     */
    private double fwf_rate ;
    /**
     * Seek bar lower bound; SetData replaces it with the smaller configured limit.
     */
    private int startMoney = 2000;
    /**
     * Seek bar upper bound; SetData replaces it with the larger limit capped by the user's amount,
     * and seek bar values above it are clamped to it.
     */
    private int endMoney = 5000;
    /**
     * Stays null until a successful config response, and onClick and FashDrawSubmit refuse to act
     * while it is null.
     */
    private FashConfig mConfig;
    private ImageView cashImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_draw_new;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("现金分期");
        initView(); // 加载控件
        initData();//数据加载
        initClick(); //加载点击事件
    }
    /**
     * 获取后台配置
     */
    private void initData() {

        // The loading dialog is dismissed in onNext, on both the success and the failure
        // branch, and in onError.
        dialogInterface = DialogUIUtils.showLoading(mActivity,"加载中",true, true,false,false).show();

        UpdataUserRequest request = new UpdataUserRequest(GlobalConfig.getUser().mobile,"2");
        AppApi api = ServiceFactory.createNewRetrofitService(AppApi.class, mActivity);
        if(api != null){
            // The request runs on a new thread and results are observed on the main thread, so the
            // callbacks can update views directly.
            api.GetfashConfig(request.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<FashConfig>>() {
                @Override
                public void onNext(ResponseData<FashConfig> configResponseData) {
                    DialogUIUtils.dismiss(dialogInterface);
                    if(configResponseData.success){
                        // Only a successful response stores the config; on failure mConfig stays
                        // null and the screen keeps its default bounds.
                        mConfig = configResponseData.data;
                        SetData(mConfig);
                    }else{
                        ToastUtils.showShortToast(mActivity,configResponseData.msg);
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

    /**
     * 加载数据
     */
    private void SetData(FashConfig config) {
        // The two limits may arrive in either order; the smaller becomes the start and the larger,
        // capped by the amount, becomes the end. Example: limit [5000, 1000] with amount 3000
        // gives start 1000 and end 3000. At least two limits and three divide entries are
        // required.
        if(config.limit.get(0) > config.limit.get(1)){
            endMoney = config.amount > config.limit.get(0) ? config.limit.get(0) : config.amount ;
            startMoney = config.limit.get(1);
        }else{
            endMoney = config.amount > config.limit.get(1) ? config.limit.get(1) : config.amount ;
            startMoney = config.limit.get(0);
        }
        tvWithad.setText(config.title_ad);
        // Shows the full amount even when it exceeds the upper limit, while the seek bar stops at
        // endMoney.
        cashMoney.setText(""+config.amount);

        fwf_rate = config.fwf_rate;
        // Defaults the selection to the first period, matching the count shown in nper below.
        day = config.divide.get(0);

        button_2.setText(String.valueOf(config.divide.get(0))+"期");
        button_3.setText(String.valueOf(config.divide.get(1))+"期");
        button_4.setText(String.valueOf(config.divide.get(2))+"期");

        nper.setText(""+ String.valueOf(config.divide.get(0)));

        if(!StringUtils.isEmpty(config.title_img))
            Glide.with(mActivity).load(config.title_img)
                .placeholder(R.mipmap.jk_banner).into(cashImage);//顶部图片
        // Run again so jiekuan_money resets to the new startMoney and the fee and per-period
        // labels use the new fwf_rate and day; the listeners are simply set again.
        initClick();//加载点击事件
    }
    /**
     * 点击事件
     */
    private void initClick() {
        button_2.setOnClickListener(this);
        button_3.setOnClickListener(this);
        button_4.setOnClickListener(this);

        // Sets the amount label first, because the two lines after it read the amount back through
        // GetJkMoney.
        jiekuan_money.setText(String.valueOf(startMoney));
        zongheMoney.setText(String.valueOf(GetJk(GetJkMoney(),fwf_rate)));//服务费
        cashDaozhang.setText(""+GetJkMoneys(GetJkMoney(),day,rate));//分期

        seekBar.getHintDelegate().setHintAdapter(new ProgressHintDelegate.SeekBarHintAdapter() {
            @Override
            public String getHint(android.widget.SeekBar seekBar, int progress) {
                // The hint shows the same clamped amount that onProgressChanged writes to the
                // labels.
                return getMoney(progress) > endMoney ? String.valueOf(endMoney):String.valueOf(getMoney(progress));
            }
        });
        seekBar.getHintDelegate().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Both branches update the same three labels; the first uses endMoney so a rounded
                // value above the upper bound is never shown.
                if(getMoney(progress) > endMoney ){
                    jiekuan_money.setText(String.valueOf(endMoney));
                    cashDaozhang.setText(""+GetJkMoneys(String.valueOf(endMoney ),day,rate ));//分期
                    zongheMoney.setText(String.valueOf(GetJk(String.valueOf(endMoney), fwf_rate)));
                }else {
                    jiekuan_money.setText(String.valueOf(getMoney(progress)));
                    cashDaozhang.setText(""+GetJkMoneys(String.valueOf(getMoney(progress) ),day,rate ));//分期
                    zongheMoney.setText(String.valueOf(GetJk(String.valueOf(getMoney(progress)), fwf_rate)));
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
    /**
     * 根据借款金额计算每期应还金额（含服务费）
     */
    private int  GetJkMoneys(String jk_money,int day ,double rate) {
        // The amount is split evenly over day periods and rate × full amount is added to each.
        // Example: 3000 over 3 periods at rate 0.01 gives 1000 + 30 = 1030. day must not be 0; the
        // quotient would be infinite and BigDecimal would reject the text.
        double j = Double.parseDouble(jk_money);
        double p1 = j/ day;// 每期
        double p2 = rate*j; // 服务费
        double p3 = p1+p2; // 每期加服务费

        String money = 	""	+p3;

        // The sum is rounded half-up to a whole number through BigDecimal, so 1030.5 becomes 1031.
        return 	Integer.parseInt (String.valueOf(new BigDecimal(money).setScale(0, BigDecimal.ROUND_HALF_UP)));
    }
    private int GetJk(String jk_money,double fee_feilv) {
        // The amount must be integer text, which holds because every writer of jiekuan_money uses
        // String.valueOf of an int.
        int jkInt = Integer.parseInt(jk_money);
        double p1 = jkInt * fee_feilv;

        // The cast truncates toward zero. Example: 2100 × 0.035 = 73.5 gives a fee of 73.
        return 	(int)p1;
    }
    private String GetJkMoney(){

        // The on-screen amount is the single source for the fee, per-period and order
        // calculations.
        return jiekuan_money.getText().toString().trim();
    }
    /**
     * 根据进度计算金额（取整到百）
     */
    private int getMoney(int jindu) {
        // Progress 0 maps straight to the lower bound, and equal bounds return it for every
        // progress, which avoids dividing by a zero range.
        if(jindu == 0 ){
            return startMoney;
        }
        if((endMoney - startMoney) == 0 ){
            return startMoney;
        }
        // Reduces to start + progress × (end − start) / 100, so progress 0..100 spans the bounds
        // linearly. Example: bounds 2000–5000 at progress 37 gives 2000 + 1110 = 3110.
        double value = (double) jindu / (100.0F / ((endMoney - startMoney) / 100.0F))*100.0+startMoney;
        // Integer division truncates to whole hundreds, so 3110 becomes 3100.
        int kjmoney = (int)(value/100.0);
        kjmoney = kjmoney * 100;
        return kjmoney;
    }
    /**
     * 加载界面
     */
    private void initView() {

        button_2= (Button) findViewById(R.id.but_fash_2);
        button_3= (Button) findViewById(R.id.but_fash_3);
        button_4= (Button) findViewById(R.id.but_fash_4);


        cashMoney = (TextView) findViewById(R.id.cash_moeny);
        tvWithad= (TextView) findViewById(R.id.new_with_ad);
        jiekuan_money= (TextView) findViewById(R.id.jiekuan_money);
        nper = (TextView) findViewById(R.id.cash_nper);
        zongheMoney= (TextView) findViewById(R.id.tv_feilv_money);
        cashDaozhang = (TextView) findViewById(R.id.cash_daozhang);
        cashImage = (ImageView) findViewById(R.id.with_image);
        seekBar =(SeekBar) findViewById(R.id.seekbar1);
    }
    /**
     * 现金分期期数按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Without a config there are no period values to read.
        if (mConfig == null) {
            ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
            return;
        }
        // 现金分期期数按钮
        switch (v.getId()){
            // The three cases differ only in which divide index they read and which button is
            // drawn filled with white text; the other two get the outline style. Each case then
            // recomputes per-period money and fee from the current amount.
            case R.id.but_fash_2:
                day = mConfig.divide.get(0);
                button_3.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_3.setTextColor(getResources().getColor(R.color.global));
                button_4.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_4.setTextColor(getResources().getColor(R.color.global));
                button_2.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_2.setTextColor(getResources().getColor(R.color.white));
                cashDaozhang.setText(""+GetJkMoneys(String.valueOf(GetJkMoney()),day,rate));//分期
                zongheMoney.setText(String.valueOf(GetJk(GetJkMoney(),fwf_rate)));
                nper.setText(""+day);
                break;
            case R.id.but_fash_3:
               day = mConfig.divide.get(1);
                button_2.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_2.setTextColor(getResources().getColor(R.color.global));
                button_4.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_4.setTextColor(getResources().getColor(R.color.global));
                button_3.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_3.setTextColor(getResources().getColor(R.color.white));
                cashDaozhang.setText(""+GetJkMoneys(String.valueOf(GetJkMoney()),day,rate));//分期
                zongheMoney.setText(String.valueOf(GetJk(GetJkMoney(),fwf_rate)));
                nper.setText(""+day);
                break;
            case R.id.but_fash_4:
               day = mConfig.divide.get(2);
                button_3.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_3.setTextColor(getResources().getColor(R.color.global));
                button_2.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_2.setTextColor(getResources().getColor(R.color.global));
                button_4.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_4.setTextColor(getResources().getColor(R.color.white));
                cashDaozhang.setText(""+GetJkMoneys(String.valueOf(GetJkMoney()),day,rate));//分期
                zongheMoney.setText(String.valueOf(GetJk(GetJkMoney(),fwf_rate)));
                nper.setText(""+ day);
                break;
        }
    }
    /**
     * 提交订单、 跳转界面
     */
    public void FashDrawSubmit(View view) {
        // The bank number comes from the config, so an order cannot be built without it.
        if (mConfig == null) {
            ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
            return;
        }

    // 获取当前时间
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        OrderData cashData = new OrderData();

        cashData.setJk_money(GetJkMoney());// 借款金额
        cashData.setName(GlobalConfig.getUser().name);//姓名
        cashData.setBackNo(mConfig.bankno); //银行卡号
        cashData.setTime(time); //时间

        cashData.setJk_limit(day); // 借款期限

      // Principal is the amount minus the service fee shown. Example: 3000 − 150 = 2850. These
      // parses work because both labels hold String.valueOf of ints.
      cashData.setFq_money(Integer.parseInt(GetJkMoney())-Integer.parseInt(zongheMoney.getText().toString().trim())); // 分期本金
       cashData.setDz_money(Integer.parseInt(cashDaozhang.getText().toString().trim()));// 每月到账
        // The rate field carries the service-fee amount, not a rate.
        cashData.setRate(Integer.parseInt(zongheMoney.getText().toString().trim())); // 费率、这里就是用来显示服务费的。
        // 订单详情
        Intent intent  = new Intent(mActivity, FashDrawOrderActivity_4_0.class);
        // Tells the order screen which caller opened it; the order travels as a Serializable
        // extra.
        intent.putExtra(FashDrawOrderActivity_4_0.ACTIVITY, FashDrawOrderActivity_4_0.NUMBER_3);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FashDrawOrderActivity_4_0.CASH, cashData);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 提高额度
     */
    public void TiGaoeduTv(View view) {
        // One-button info dialog; the button only dismisses it.
        GlobalDialogOne dialogUI =   new GlobalDialogOne(mActivity,"如何提高额度",
                "按时还款,保持良好的信用记录就能快速提高您的信用额度",
                "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dilog, int arg1) {
                dilog.dismiss();
            }
        });
        dialogUI.show();
    }

    /**
     * 费率顿号显示
     */
    public void Cash_Feilv_image(View view) {
        // Same one-button dismiss-only dialog, explaining the fee rate.
        GlobalDialogOne dialogUI =   new GlobalDialogOne(mActivity,"温馨提示",
                "享花分期根据风险定价原则,客观公正地根据借款人的资质和贷款性质指定合理的利率区间。",
                "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dilog, int arg1) {
                dilog.dismiss();
            }
        });
        dialogUI.show();
    }


}
