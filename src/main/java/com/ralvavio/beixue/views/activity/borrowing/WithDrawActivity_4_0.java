/*
 * Shows a borrowing screen where the amount is picked with a seek bar between bounds loaded from
 * the server, then hands the chosen order to a confirmation screen. onCreate binds the views and
 * fetches the withdrawal config. Only a successful response sets the bounds, rates and term and
 * attaches the seek bar listeners. Each amount change sets the fee to the amount times the sum of
 * the two rates, truncated to an int, and the amount received to the amount minus that fee.
 * Submitting reads these values back from the text views into an OrderData and starts
 * FashDrawOrderActivity_4_0.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ralvavio.beixue.model.OrderData;
import com.ralvavio.beixue.model.WithConfig;
import com.ralvavio.beixue.utils.ProgressHintDelegate;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.ralvavio.beixue.widgit.SeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawActivity_4_0 extends BaseActivity {
    private SeekBar seekBar;
    private TextView jiekuan_money;
    private TextView daozhangMoney;//到帐
    private TextView zongheMoney;//综合费率
    /**
     * Loaded config; null until the request succeeds, which FashDrawSubmit checks.
     */
    private WithConfig mConfig;
    private TextView mWithMoney;
    private ImageView withImage;
    private TextView tvWithad;
    private static final String TAG = "WithDrawActivity_4_0";
    /**
     * Loan term in days; replaced by the config's divide value once loaded.
     */
    private  int day=30;
    private double rate;//综合费率
    private double fwf_rate;//服务费费率
    //借款金额开始数以及结束数
    private int startMoney = 1000;
    /**
     * Defaults in effect before the config arrives; SetData replaces both.
     */
    private int endMoney = 3000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        UpdataUserRequest request = new UpdataUserRequest(GlobalConfig.getUser().mobile, "1");
        AppApi appApi = ServiceFactory.createNewRetrofitService(AppApi.class, mActivity);
       if (appApi!=null){
           appApi.GetwithConfig(request.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<WithConfig>>() {
               @Override
               public void onNext(ResponseData<WithConfig> data) {
                   DialogUIUtils.dismiss(dialogInterface);
                   if (!data.success) {
                       ToastUtils.showShortToast(mActivity, data.msg);
                   } else {
                       mConfig = data.data;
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

    /**
     * The two limit entries may arrive in either order. The larger becomes the upper bound, capped
     * by the available amount, and the smaller becomes the start. For example, limit [3000, 1000]
     * with amount 2500 gives start 1000 and end 2500.
     */
    private void SetData(WithConfig config) {
        if (config.limit.get(0) > config.limit.get(1)) {
            //传数据的第一个数为结束
            endMoney = config.amount>config.limit.get(0)?config.limit.get(0):config.amount;
            startMoney = config.limit.get(1);

        } else {
            endMoney=config.amount>config.limit.get(1)?config.limit.get(1):config.amount;
            startMoney = config.limit.get(0);
        }
        tvWithad.setText(config.title_ad);
        mWithMoney.setText(""+config.amount);
        rate=config.rate;
        fwf_rate=config.fwf_rate;
        day=config.divide;
        // The image is loaded only when a URL is present; otherwise the layout's image stays.
        if (!StringUtils.isEmpty(config.title_img)) {
            Glide.with(mActivity).load(config.title_img).placeholder(R.mipmap.banner).into(withImage);
        }
        // Listeners are attached only now, after the bounds and rates are known.
        initClick();
    }

    private void initClick() {
        jiekuan_money.setText(String.valueOf(startMoney));
        //默认值
        int  be= Integer.parseInt(GetJkMoney());
                // Fee for the starting amount, e.g. 1000 with a combined rate of 0.2 gives
                // (int)(0.2*1000) = 200, so 800 is shown as received.
                int c= (int) ((rate+fwf_rate)*be);

        daozhangMoney.setText(String.valueOf(be-c));
        zongheMoney.setText(String.valueOf(c));
        seekBar.getHintDelegate().setHintAdapter(new ProgressHintDelegate.SeekBarHintAdapter() {
            @Override
            public String getHint(android.widget.SeekBar seekBar, int progress) {
                int real_progress;
                // The hint applies the same clamp as the listener, so it never shows more than
                // endMoney.
                if (getMoney(progress) > endMoney) {
                    real_progress = endMoney;
                } else {
                    real_progress = getMoney(progress);
                }
                return String.valueOf(real_progress);
            }
        });
                seekBar.getHintDelegate().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps to endMoney, then recomputes fee and received amount the same way as the
                // initial values.
                if (getMoney(progress) > endMoney) {
                    jiekuan_money.setText(String.valueOf(endMoney));
                                int money = endMoney;
                                int c= (int) ((rate+fwf_rate)*money);

                    daozhangMoney.setText(String.valueOf(money-c));
                    zongheMoney.setText(String.valueOf(c));
                } else {
                            jiekuan_money.setText(String.valueOf(getMoney(progress)));
                                int money=getMoney(progress);
                                int c= (int) ((rate+fwf_rate)*money);

                            daozhangMoney.setText(String.valueOf(money-c));
                            zongheMoney.setText(String.valueOf(c));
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

    private String GetJkMoney() {

        return jiekuan_money.getText().toString().trim();
    }

    /**
     * Maps seek bar progress to an amount. It treats 100 progress units as the full span from
     * startMoney to endMoney and rounds down to a multiple of 100. With start 1000 and end 3000,
     * progress_real_value is 100/20 = 5, so progress 37 gives 1000 + 7.4*100 = 1740, truncated to
     * 1700. Progress 0 or an empty range returns startMoney.
     */
    private int getMoney(int progress) {
        int value;
        if (progress == 0) {
            value = startMoney;
        } else {
            if (endMoney - startMoney == 0) {
                value = startMoney;
            } else {
                float progress_real_value = 100 / ((endMoney - startMoney)/100F);
                value = (int)((startMoney + ((double) progress / progress_real_value) * 100.0)/100.0)*100;
            }
        }
        return value;
    }

    private void initView() {
        titleBar.setTitle("循环贷");
        jiekuan_money = (TextView) findViewById(R.id.jiekuan_money);
        daozhangMoney = (TextView) findViewById(R.id.daozhang_money);
        zongheMoney = (TextView) findViewById(R.id.tv_feilv_money);
        tvWithad=( TextView) findViewById(R.id.new_with_ad);
        mWithMoney=(TextView)findViewById(R.id.with_moeny);
        withImage= (ImageView) findViewById(R.id.with_image);
        seekBar = (SeekBar) findViewById(R.id.seekbar3);
    }

    /**
     * Public with a single View argument, the form Android uses for onClick handlers named in a
     * layout; shows a fixed notice about rate ranges.
     */
    public void With_Image_Dialog(View view) {
        new GlobalDialogOne(mActivity, "温馨提示", "示例金融根据风险定价原则,客观公正地根据借款人的资质和贷款性质指定合理的利率区间。", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same handler form as above; shows a fixed tip on raising the credit limit.
     */
    public void With_TextView_Dialog(View view) {
        new GlobalDialogOne(mActivity, "如何提高额度", "按时还款,保持良好的信用记录就能快速提高您的信用额度", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Requires the loaded config. The amount, received amount and fee are read back from the text
     * views, which hold integer strings written above, and the timestamp is the current local
     * time. The order goes to FashDrawOrderActivity_4_0 as a Serializable extra together with the
     * NUMBER_2 marker.
     */
    public void FashDrawSubmit(View view) {
        if (mConfig == null) {
            ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        OrderData data=new OrderData();
        data.setJk_money(GetJkMoney());
        data.setName(GlobalConfig.getUser().name);
        data.setBackNo(mConfig.bankno);
        data.setTime(time);
        data.setJk_limit(day);
        data.setDz_money(Integer.parseInt(daozhangMoney.getText().toString().trim()));
        data.setRate(Integer.parseInt(zongheMoney.getText().toString().trim()));
        Intent intent=new Intent(mActivity,FashDrawOrderActivity_4_0.class);
        intent.putExtra(FashDrawOrderActivity_4_0.ACTIVITY,FashDrawOrderActivity_4_0.NUMBER_2);
        Bundle bundle=new Bundle();
        bundle.putSerializable(FashDrawOrderActivity_4_0.WITH,data);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
