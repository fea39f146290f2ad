/*
 * Runs a three-step credit application screen: an identity step, a details step and a report step.
 * Each step is a fragment that setTebSelect shows in the same container. Tabs 2 and 3 are gated by
 * completion flags that the fragments send back through SetDataActivity, which also recolors the
 * tab icons. Entering tab 2 or 3 normally asks the server first through Credit_next and only
 * switches on success. Fragments call onButtonClicked to move between steps, and step 4 runs the
 * fee check and the final audit submission. Fragment references are kept in fields so hideTab can
 * hide the others before one is shown.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.response.getpayModle;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.CreditConfig;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.ralvavio.beixue.widgit.TitleBar;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the button listeners of the three step fragments, so each step can report its
 * progress and ask this activity to move to another step.
 */
public class NewCreditActivity extends FragmentActivity implements View.OnClickListener,
        DataFragment.OnButtonClickListener, RealNameFragment.OnButtonClickListener, ReportingFragment.OnButtonClickListener {

    @BindView(R.id.new_credit_rl_1)
    ImageView creditImage1;
    @BindView(R.id.new_credit_rl_2)
    ImageView creditImage2;
    @BindView(R.id.new_credit_rl_3)
    ImageView creditImage3;

    @BindView(R.id.new_credit_sx)
    TextView creditText_sx;
    @BindView(R.id.new_credit_zl)
    TextView creditText_zl;
    @BindView(R.id.new_credit_zx)
    TextView creditText_zx;

    @BindView(R.id.new_credit_tick1)
    ImageView credit_tick1;
    @BindView(R.id.new_credit_tick2)
    ImageView credit_tick2;
    @BindView(R.id.new_credit_tick3)
    ImageView credit_tick3;

    @BindView(R.id.new_credit_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.new_credit_tab2)
    RelativeLayout rlTab2;
    @BindView(R.id.new_credit_tab3)
    RelativeLayout rlTab3;
    /**
     * Cached references to the three step fragments, tagged TAG1 to TAG3 in the container. Each is
     * null until it is added or re-attached, and hideTab hides only the non-null ones.
     */
    private Fragment realNameFragment;
    private Fragment dataFragment;
    private Fragment reportingFragment;
    private TitleBar titleBar;
    private Bundle mBundle;

    /**
     * Set in onButtonClicked. When true, the next switch to tab 2 or 3 skips the Credit_next
     * request and resets it to false, so the skip applies only once.
     */
    private boolean isFlage = false;
    private int num = 0;
    private List<List<CreditConfig.DataBean>> list =null;

    /**
     * Completion flags per step, recomputed by SetDataActivity. tab_boolen1 gates tab 2,
     * tab_boolen2 gates tab 3, and tab_boolen3 only drives the tick and icon in updataView. All
     * start false, so tabs 2 and 3 are refused until a fragment reports its data.
     */
    private boolean tab_boolen1 = false;
    private boolean tab_boolen2 = false;
    private boolean tab_boolen3 = false;

    @Override
    protected void onCreate(@Nullable Bundle mBundle) {
        super.onCreate(mBundle);
        setContentView(R.layout.activity_new_credit);
        // Binding must come before initView, which sets listeners on the bound tab layouts;
        // without it those fields would still be null.
        ButterKnife.bind(this);
        initView();
        // Opens on the first step. A new fragment is created only if the manager does not already
        // hold one tagged TAG1, as it does after recreation.
        setTebSelect(1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_credit_tab1://认证项
                setTebSelect(1);
                break;
            case R.id.new_credit_tab2://详细资料
                setTebSelect(2);
                break;
            case R.id.new_credit_tab3://征信信息
                setTebSelect(3);
                break;
        }
    }

    private void initView() {
        rlTab1.setOnClickListener(this);
        rlTab2.setOnClickListener(this);
        rlTab3.setOnClickListener(this);

        // Records whether content is laid out under the status bar, so the title bar can be told.
        // It stays false below KitKat, where no window flags are changed.
        boolean imersive = false;
        // KitKat alone gets only a translucent status bar. Lollipop and later clear translucency
        // and paint a transparent bar themselves, since setStatusBarColor exists only from
        // Lollipop.
        if (hasKitKat() && !hasLollipop()) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            imersive = true;
        } else if (hasLollipop()) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            imersive = true;
        }

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setImmersive(imersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("资料提交");
        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Switches the container to step f (1, 2 or 3); any other value begins a transaction that is
     * never committed, so nothing changes. Step 1 switches at once. Steps 2 and 3 are refused with
     * a dialog unless the previous step's flag is set, and otherwise wait for Credit_next unless
     * isFlage is set.
     */
    public void setTebSelect(int f) {
        FragmentManager manager = getSupportFragmentManager();
        // The transaction is begun before any network call and captured by the callbacks, which
        // commit it later on the main thread once the server answers. The early returns leave it
        // uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (f) {
            case 1:
                realNameFragment = manager.findFragmentByTag("TAG1");
                // hideTab hides every cached fragment, including the one just looked up. The show
                // that follows in the same transaction is applied after the hide, so the target
                // ends up visible.
                hideTab(transaction);
                // Adding only when no TAG1 fragment exists keeps repeated taps from stacking
                // duplicate fragments in the container.
                if (realNameFragment == null) {
                    realNameFragment = new RealNameFragment();//实名认证
                    transaction.add(R.id.new_credit_fragment, realNameFragment, "TAG1");
                } else {
                    transaction.show(realNameFragment);
                }
                transaction.commit();
                break;
            case 2://资料或者提交
                if (!tab_boolen1){
                    new GlobalDialogOne(this, "提示", "请先完成认证项的内容!",
                            "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    return;
                }
                if (!isFlage) {
                    // This loading dialog is dismissed only inside onNext.
                    final DialogInterface dataLoadingDialog = DialogUIUtils.showLoading(this, "正在加载", true, true, false, false).show();
                    NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, this);
                    if (api != null) {
                        // Credit_next is sent with the current user's mobile wrapped in AuthData.
                        // The reply decides whether the details step opens or the server's message
                        // is shown.
                        api.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(BaseRespData data) {
                                        DialogUIUtils.dismiss(dataLoadingDialog);
                                    //该号码不检查返回结果
                                    if (GlobalConfig.getUser().mobile.equals("13900000000")){
                                        dataFragment = manager.findFragmentByTag("TAG2");//详细信息
                                        hideTab(transaction);
                                        if (dataFragment == null) {
                                            dataFragment = new DataFragment();//详细信息
                                            transaction.add(R.id.new_credit_fragment, dataFragment, "TAG2");
                                        } else {
                                            transaction.show(dataFragment);
                                        }
                                        transaction.commit();
                                    }else {
                                        // On failure the transaction is left uncommitted and the
                                        // user stays on the current step, seeing data.msg.
                                        if (data.success==true) {
                                            dataFragment = manager.findFragmentByTag("TAG2");//详细信息
                                            hideTab(transaction);
                                            if (dataFragment == null) {
                                                dataFragment = new DataFragment();//详细信息
                                                transaction.add(R.id.new_credit_fragment, dataFragment, "TAG2");
                                            } else {
                                                transaction.show(dataFragment);
                                            }
                                            transaction.commit();
                                        } else {
                                            new GlobalDialogOne(NewCreditActivity.this, "温馨提示", data.msg, "确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        }


                                    }

                                    }
                                });
                    }

                } else {
                    // The fragment asked to skip the check, so the switch happens at once.
                    // Clearing the flag makes the next visit ask the server again.
                    dataFragment = manager.findFragmentByTag("TAG2");
                    isFlage = false;
                    hideTab(transaction);
                    if (dataFragment == null) {
                        dataFragment = new DataFragment();
                        transaction.add(R.id.new_credit_fragment, dataFragment, "TAG2");
                    } else {
                        transaction.show(dataFragment);
                    }
                    transaction.commit();
                }
                break;
            case 3:
                // Step 3 requires the details step to be complete, which is checked through
                // tab_boolen2.
                if (!tab_boolen2){
                    new GlobalDialogOne(this, "提示", "请先完成认证项的内容!",
                            "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    return;
                }
                if (!isFlage) {
                    final DialogInterface reportLoadingDialog = DialogUIUtils.showLoading(this, "正在加载", true, true, false, false).show();
                    NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, this);
                    if (api != null) {
                        api.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(BaseRespData data) {
                                        DialogUIUtils.dismiss(reportLoadingDialog);
                                        // Here success is checked first. For the one hard-coded
                                        // mobile, a successful reply opens the details fragment
                                        // under TAG2; otherwise it opens the report fragment under
                                        // TAG3.
                                        if (data.success==true) {
                                            if (GlobalConfig.getUser().mobile.equals("13900000000")){
                                                dataFragment = manager.findFragmentByTag("TAG2");//详细信息
                                                hideTab(transaction);
                                                if (dataFragment == null) {
                                                    dataFragment = new DataFragment();//详细信息
                                                    transaction.add(R.id.new_credit_fragment, dataFragment, "TAG2");
                                                } else {
                                                    transaction.show(dataFragment);
                                                }
                                                transaction.commit();

                                            }else {
                                                reportingFragment = manager.findFragmentByTag("TAG3");//上报信息
                                                hideTab(transaction);
                                                if (reportingFragment == null) {
                                                    reportingFragment = new ReportingFragment();//上报信息
                                                    transaction.add(R.id.new_credit_fragment, reportingFragment, "TAG3");
                                                } else {
                                                    transaction.show(reportingFragment);
                                                }
                                                transaction.commit();
                                            }


                                        } else {
                                            new GlobalDialogOne(NewCreditActivity.this, "温馨提示", data.msg, "确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        }

                                    }
                                });
                    }

                }else {
                    // Same one-time skip as for step 2, but it opens the report fragment directly.
                    reportingFragment = manager.findFragmentByTag("TAG3");
                    isFlage = false;
                    hideTab(transaction);
                    if (reportingFragment == null) {
                        reportingFragment = new ReportingFragment();
                        transaction.add(R.id.new_credit_fragment, reportingFragment, "TAG3");
                    } else {
                        transaction.show(reportingFragment);
                    }
                    transaction.commit();
                }

                break;

        }

    }

    /**
     * Hides all three cached fragments in the given transaction; nothing changes until the caller
     * commits it.
     */
    private void hideTab(FragmentTransaction transaction) {
        if (realNameFragment != null) {
            transaction.hide(realNameFragment);
        }
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if (reportingFragment != null) {
            transaction.hide(reportingFragment);
        }
    }

    /**
     * Fills a null field when the framework attaches a fragment of that type, as happens when
     * saved fragments are restored after recreation, so hideTab can still hide them. The first
     * attached instance of each type wins.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (realNameFragment == null && fragment instanceof RealNameFragment) {
            realNameFragment = fragment;
        } else if (dataFragment == null && fragment instanceof DataFragment) {
            dataFragment = fragment;
        } else if (reportingFragment == null && fragment instanceof ReportingFragment) {
            reportingFragment = fragment;
        }
    }

    /**
     * SDK checks used by initView to pick the status bar mode; KitKat is API 19 and Lollipop is
     * API 21.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onButtonClicked(int f, boolean flage) {
        isFlage = flage;

        if (f == 4) {
            final DialogInterface payLoadingDialog = DialogUIUtils.showLoading(this, "正在加载", true, true, false, false).show();
            UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, this);
            if (api != null) {

                api.getpayStatus(new AuthData(GlobalConfig.getUser().mobile).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<getpayModle>>() {
                            @Override
                            public void onNext(final ResponseData<getpayModle> datas) {
                                payLoadingDialog.dismiss();
                                // A pay status of "0" shows the fee dialog, and confirming it
                                // opens Credit_FreeActivity and closes this screen. Any other
                                // status goes straight to the audit submission.
                                if (datas.data.getPay_status().equals("0")) {
                                    new GlobalDialogOne(NewCreditActivity.this, "温馨提示", "认证前需要缴纳" + datas.data.getPaymoney() + "元认证费用", "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(NewCreditActivity.this, Credit_FreeActivity.class);
                                                    // Concatenating with an empty string turns the
                                                    // amount into a String extra, whatever its type.
                                                    intent.putExtra("paymoney", datas.data.getPaymoney() + "");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).show();
                                } else {
                                    tijiarenzhen();
                                }
                            }

                        });


            }
        }
        setTebSelect(f);
    }

    /**
     * Sends submitAudit for the current mobile and shows the server's message. Confirming that
     * dialog finishes the activity whether or not the submission succeeded, since the reply's
     * success flag is not read.
     */
    void tijiarenzhen() {
        final DialogInterface submitLoadingDialog = DialogUIUtils.showLoading(this, "请稍候", true, true, false, false).show();
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, this);
        if (api != null) {
            api.submitAudit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData data) {
                            DialogUIUtils.dismiss(submitLoadingDialog);
                            new GlobalDialogOne(NewCreditActivity.this, "温馨提示", data.msg,
                                    "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();

                        }
                    });
        }
    }


    @Override
    public void SetDataActivity(List<List<CreditConfig.DataBean>> data) {

        int num1=0;
        for (int i=0;i<data.get(0).size();i++){
            if (data.get(0).get(i).status==3){
                num1++;
            }
        }
        if(num1==data.get(0).size()){
            tab_boolen1=true;
        }else {
            tab_boolen1=false;
        }

        int num2=0;
        for (int i=0;i<data.get(1).size();i++){
            if (data.get(1).get(i).status==3){
                num2++;
            }
        }
        if(num2==data.get(1).size()){
            tab_boolen2=true;
        }else {
            tab_boolen2=false;
        }

        int num3=0;
        for (int i=0;i<data.get(2).size();i++){
            if (data.get(2).get(i).status==3){
                num3++;
            }
        }
        if(num3==data.get(2).size()){
            tab_boolen3=true;
        }else {
            tab_boolen3=false;
        }

        Log.d("Credit测试",tab_boolen1+"---"+tab_boolen2+"---"+tab_boolen3);
        // Refreshes the tab visuals from the new flags.
        updataView();
    }

    /**
     * Shows a tick and the highlight color for each completed step. When incomplete, steps 2 and 3
     * switch to grey icons and text; step 1 keeps the same icon either way and does not reset its
     * text color.
     */
    private void updataView(){
        if (tab_boolen1){
            creditText_sx.setTextColor(this.getResources().getColor(R.color.global));
            credit_tick1.setVisibility(View.VISIBLE);
            creditImage1.setImageResource(R.mipmap.shimingrenzheng);
        }else {
            credit_tick1.setVisibility(View.GONE);
            creditImage1.setImageResource(R.mipmap.shimingrenzheng);
        }

        if (tab_boolen2){
           creditImage2.setImageResource(R.mipmap.xiangxiziliao);
            creditText_zl.setTextColor(this.getResources().getColor(R.color.global));
            credit_tick2.setVisibility(View.VISIBLE);
        }else {
            creditText_zl.setTextColor(this.getResources().getColor(R.color.fontcolorgreen));
            credit_tick2.setVisibility(View.GONE);
            creditImage2.setImageResource(R.mipmap.xiangxiziliao_hui);
        }

        if (tab_boolen3){
            creditText_zx.setTextColor(this.getResources().getColor(R.color.global));
            credit_tick3.setVisibility(View.VISIBLE);
            creditImage3.setImageResource(R.mipmap.zhengxinziliao);
        }else {
            creditText_zx.setTextColor(this.getResources().getColor(R.color.fontcolorgreen));
            credit_tick3.setVisibility(View.GONE);
            creditImage3.setImageResource(R.mipmap.zhengxinziliao_hui);
        }

    }

}
