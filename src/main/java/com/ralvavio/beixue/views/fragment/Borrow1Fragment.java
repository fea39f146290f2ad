/*
 * Drives the borrowing screen: a banner pager, a seek bar that picks an amount inside a tier's
 * bounds, up to six term buttons, and shortcuts to authentication, a guide and bills. On creation
 * it loads the tier list with getdata. For a logged-in user it also refreshes the credit limit,
 * the bank card and type, and the messages, and each answer is observed on the main thread, where
 * it updates the bound views. The selected tier lives in dataBean and its button index in selvel.
 * setshuju turns the tier into startMoney, endMoney and day, which getMoney and setshow then use
 * to map seek bar progress to the shown amount and installment. The borrow button runs
 * ToBorrowMoney, which checks login, the stored authorization status and the limit before
 * FashDrawSubmit packs the shown amount and its fee into an OrderData for the order screen.
 */
package com.ralvavio.beixue.views.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.EmptyUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.MessData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.response.RefreshAmtRespData;
import com.ralvavio.beixue.api.response.testshiti1;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.model.FashConfig;
import com.ralvavio.beixue.model.Message;
import com.ralvavio.beixue.model.Messages;
import com.ralvavio.beixue.model.OrderData;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.bill.MeOrderActivity;
import com.ralvavio.beixue.views.activity.borrowing.FashDrawOrderActivity_4_0;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.message.BellActivity;
import com.ralvavio.beixue.views.activity.newcredit.NewCreditActivity;
import com.ralvavio.beixue.views.activity.register.RegisterChooseActivity_4_0;
import com.ralvavio.beixue.views.activity.startegy.GuiedActivity;
import com.ralvavio.beixue.widgit.CycleViewPager;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.ralvavio.beixue.widgit.TitleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is its own seek bar listener, so a drag, a touch start or a touch end each
 * recompute the shown amount and installment from the current tier.
 */
public class Borrow1Fragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * ButterKnife fills these views in onCreateView, and unbinder.unbind() in onDestroyView
     * releases them, so they are only usable between those two calls.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.cycle_view)
    CycleViewPager mCycleViewPager;
    @BindView(R.id.text_countmoney)
    TextView textCountmoney;
    @BindView(R.id.text_start)
    TextView textStart;
    @BindView(R.id.text_end)
    TextView textEnd;
    @BindView(R.id.text_fengqi)
    TextView textFengqi;
    @BindView(R.id.button_jiekuan)
    Button buttonJiekuan;
    @BindView(R.id.text_edu)
    TextView textEdu;
    @BindView(R.id.tv_fenqi_type)
    TextView tv_fenqi_type;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rl_my_check)
    RelativeLayout rlMyCheck;
    @BindView(R.id.rl_progress_query)
    RelativeLayout rlProgressQuery;
    @BindView(R.id.rl_today_sign)
    RelativeLayout rlTodaySign;
    @BindView(R.id.day_one)
    Button dayOne;
    @BindView(R.id.day_two)
    Button dayTwo;
    @BindView(R.id.day_three)
    Button dayThree;
    @BindView(R.id.day_four)
    Button dayFour;
    @BindView(R.id.day_five)
    Button dayFive;
    @BindView(R.id.day_six)
    Button daySix;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    /**
     * The banner click listener indexes into this same list, so it has to stay the list that was
     * passed to mCycleViewPager.setData.
     */
    List<AppConfig.BannerAdsBean> mList = new ArrayList<>();
    /**
     * Ids of messages already seen, taken from GlobalConfig's "bellactivity" list. It stays null
     * until initData finds a non-empty list, and while it is null updateBellIcon changes nothing.
     */
    private List<String> bellActivityIds = null;
    /**
     * Bounds of the seek bar range in whole money units. These defaults are shown by initView
     * until setshuju replaces them with a tier's bounds.
     */
    private int startMoney = 500;
    private int endMoney = 10000;
    /**
     * Term of the accepted tier, copied from dataBean.getTime() in setshuju and sent as jk_limit
     * by FashDrawSubmit.
     */
    private int day = 7;
    /**
     * Per-day rates read only by daozhang, where they are added together and multiplied by day.
     */
    private float shouxu = 0.010f;
    private float fuwufei = 0.000f;
    /**
     * Working copy of GlobalConfig's user. Updatalimit overwrites its four limit fields and writes
     * it back with GlobalConfig.setUser.
     */
    private User user;
    /**
     * Messages from the last successful fetch. updateBellIcon compares their ids against
     * bellActivityIds.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Index in lenddatas.get(0) of the highlighted term button. setshuju falls back to this index
     * when it rejects a tier, so it changes only after a tier is accepted.
     */
    private int selvel = 0;
    boolean isnext = true;
    private FashConfig mConfig; //全局缓存配置信息
    /**
     * The requests whose answers touch the bound views. They are dropped in onDestroyView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The loading dialog shown last, from getdata or from the share start callback. onResume,
     * getdata's callbacks and initData's basic-data answer dismiss it.
     */
    DialogInterface dialogInterface;
    /**
     * Opens the clicked banner's link in WebViewActivity with an added apiversion query parameter.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        public void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView) {
            // In cycle mode the pager's positions run one ahead of the mList indices, so position
            // 1 maps to mList.get(0).
            if (mCycleViewPager.isCycle()) {
                position = position - 1;
            }
            // A url that StringUtils.isSpace reports as blank makes the click do nothing.
            if (!StringUtils.isSpace( mList.get(position).url)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Without a "?" the version parameter starts a new query string. With one, it is
                // appended after "&".
                intent.putExtra("WEBVIEW_URL",mList.get(position).url.contains("?")?mList.get(position).url+"&apiversion=30807":mList.get(position).url+"?apiversion=30807");
                startActivity(intent);
            }
        }

    };
    /**
     * Tier lists from GetfashConfig. Only the first inner list is read, one entry per term button
     * in button order.
     */
    private List<List<testshiti1.DataBean>> lenddatas;
    /**
     * The tier currently in use: the first tier after a load, or the last one setshuju accepted.
     * It stays null until getdata succeeds, and ToBorrowMoney checks for that.
     */
    private testshiti1.DataBean dataBean;
    /**
     * Whether each term button's tier was enabled in the last config answer. getdata writes them
     * alongside setEnabled on the matching button.
     */
    private Boolean isenable1;
    private Boolean isenable2;
    private Boolean isenable3;
    private Boolean isenable4;
    private Boolean isenable5;
    private Boolean isenable6;
    /**
     * Decides where the authentication row leads: 0 opens RegisterChooseActivity_4_0, any other
     * value opens NewCreditActivity. initData sets it from the basic-data answer's type.
     */
    private int usertype=0;
    private double rate;
    /**
     * Bank card number from initData's answer. Until that answer arrives it is null, and
     * FashDrawSubmit's bankno + "" then turns it into the text null.
     */
    private String bankno;

    /**
     * Binds the views, sets up the status bar, the title bar actions and the banner, then starts
     * the network loads. It finally shows the default amounts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_borrow1, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        boolean immersive = false;
        // On KitKat alone a translucent status bar is requested. On Lollipop and later the status
        // bar turns transparent and the layout extends under it. Older devices leave immersive
        // false, and the flag is passed on to the title bar.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }
        // The listener is attached before initView calls setProgress(0). That call fires no
        // callback while the bar is already at 0. Until getdata sets dataBean, a callback shows
        // the whole amount as the installment.
        seekBar.setOnSeekBarChangeListener(this);
        titleBar.setImmersive(immersive);
        titleBar.setLeftImageResource(R.mipmap.lingdan);
        // Bell icon: logged-in users go to BellActivity, everyone else to the login screen.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(getActivity(), BellActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });
        // Sharing needs a login and the external storage write permission. initShare opens the
        // share board only after Acp reports the permission granted, and a denial does nothing
        // here.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.topbar_share_icon) {
            @Override
            public void performAction(View view) {
                if (GlobalConfig.isLogin()) {
                    Acp.getInstance(getActivity())
                            .request(new AcpOptions.Builder()
                                    .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                    .setDeniedMessage("文件权限已关闭,如需开启,请点击\"立即开启\"")
                                    .setDeniedSettingBtn("立即开启").setDeniedCloseBtn("关闭").setRationalBtn("确定")
                                    .setRationalMessage("使用此功能需要文件写入权限!")
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    initShare();
                                }

                                @Override
                                public void onDenied(List<String> list) {
                                }
                            });

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);
                }

            }
        });
        // The banner list stays the empty list unless the app config has banner ads that pass EmptyUtils.isNotEmpty.
        if (GlobalConfig.getAppConfig() != null && EmptyUtils.isNotEmpty(GlobalConfig.getAppConfig().banner_ads)) {
            mList = GlobalConfig.getAppConfig().banner_ads;
        }
        // Java assertions are off unless enabled, so this line normally checks nothing.
        // ButterKnife.bind above is what fills the field.
        assert mCycleViewPager != null;
        mCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        mCycleViewPager.setDelay(3000);
        mCycleViewPager.setData(mList, mAdCycleViewListener);
        // Logged-in users also refresh their basic data, limit and messages, and both paths load
        // the tier config and set the same button text. The answers are delivered to the main
        // thread later, so initView below runs first and its defaults are overwritten when the
        // tiers arrive.
        if (GlobalConfig.isLogin()) {
            initData();
            Updatalimit();
            getdata();
            buttonJiekuan.setText("我要借款");
        } else {
            buttonJiekuan.setText("我要借款");
            getdata();
        }

        initView();
        return contentView;
    }

    /**
     * Shows startMoney as the amount and both bounds before any tier is loaded, which with the
     * defaults is 500 to 10000. Progress 0 makes getMoney return startMoney, so the bar and the
     * text agree.
     */
    void initView() {
        textCountmoney.setText("" + startMoney);
        textStart.setText("" + startMoney);
        textEnd.setText("" + endMoney);
        seekBar.setProgress(0);
    }

    /**
     * Runs when the fragment is shown or hidden among its sibling fragments. When it is shown to a
     * logged-in user, it refreshes the limit and the stored authorization status. That status
     * answer writes only GlobalConfig and no view. A logged-out user sees a zero limit on every
     * change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (GlobalConfig.isLogin()) {
            if (!hidden) {
                Updatalimit();
                if (GlobalConfig.isLogin()) {

                    NewAuthApi service = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                    if (service != null) {
                        service.getStatus(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                            @Override
                            public void onNext(ResponseData<AuthRate> responseData) {
                                GlobalConfig.setAuthStatus(responseData.data);

                            }

                        });
                    }
                }
            }
        } else {
            textEdu.setText("0");

        }

    }

    /**
     * Clearing before unbind stops pending answers from reaching views that unbind is about to
     * release. In RxJava, clear(), unlike unsubscribe(), leaves the composite usable, so a
     * recreated view can add new requests to the same field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
        unbinder.unbind();
    }

    /**
     * True from API 19 on. Together with hasLollipop it splits devices into the three status bar
     * cases handled in onCreateView.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Dismisses whatever loading dialog dialogInterface holds, such as the one the share callback
     * opened. It then refreshes the limit and basic data for a logged-in user, or shows a zero
     * limit otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        DialogUIUtils.dismiss(dialogInterface);
        if (GlobalConfig.isLogin()) {
            Updatalimit();
            initData();

        } else {
            textEdu.setText("0");
        }
    }

    /**
     * Fetches the user's current limits and stores them in the global user, so setshuju and
     * ToBorrowMoney compare against fresh values. It reads GlobalConfig.getUser().mobile, and
     * every shown caller runs it only when GlobalConfig.isLogin() is true. An answer with success
     * false changes nothing but the progress dialog.
     */
    private void Updatalimit() {
        NewAuthApi service = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (service != null) {
            subscriptions.add(service.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                @Override
                public void onNext(ResponseData<RefreshAmtRespData> responseData) {
                    // The progress dialog is dismissed for every answer, whether it succeeded or
                    // not.
                    DialogUtils.dismissProgressDialog();
                    if (responseData.success) {
                        // Only fqlimit, qblimit, amount and canfenqi are replaced, and the rest of
                        // the stored user stays as it was.
                        user = GlobalConfig.getUser();
                        user.fqlimit = responseData.data.getFqlimit();
                        user.qblimit = responseData.data.getQblimit();
                        user.amount = responseData.data.getAmount();
                        user.canfenqi = responseData.data.getCanfenqi();
                        GlobalConfig.setUser(user);
                        // textEdu shows amount, the same value that setshuju caps endMoney with
                        // and that ToBorrowMoney checks against the tier minimum.
                        textEdu.setText("" + user.amount);

                    }
                }
            }));
        }
    }


    /**
     * Handles every bound click. The six term buttons pick a tier, the three rows open
     * authentication, the guide and the bills, and the borrow button runs ToBorrowMoney.
     */
    @OnClick({R.id.rl_my_check, R.id.rl_progress_query, R.id.rl_today_sign, R.id.day_one, R.id.day_two, R.id.day_three, R.id.day_four, R.id.day_five, R.id.day_six, R.id.button_jiekuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.day_one:
                    // Every tier goes through setshuju. The highlight and selvel change only when
                    // it accepts the tier. Nothing happens until getdata has loaded lenddatas, and
                    // the size check skips tiers the server did not send.
                    if (lenddatas != null && lenddatas.get(0).size() > 0) {
                        dataBean = lenddatas.get(0).get(0);
                        if (setshuju() == true) {
                            selvel = 0;
                            dayOne.setTextColor(getResources().getColor(R.color.fount_red));
                            dayOne.setBackgroundResource(R.drawable.button_bg_boder);
                            dayTwo.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                            dayTwo.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            dayThree.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                            dayThree.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            dayFour.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                            dayFour.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            dayFive.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                            dayFive.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            daySix.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                            daySix.setBackgroundResource(R.drawable.button_bg_boder_hui);
                        }
                    }
                break;
                // Buttons two to six repeat day one's steps with indices 1 to 5. Button N reads
                // entry N-1 of the first tier list and, when setshuju accepts it, sets selvel to
                // N-1 and highlights only itself.
                case R.id.day_two:
                        if (lenddatas != null && lenddatas.get(0).size() > 1) {
                            dataBean = lenddatas.get(0).get(1);
                            if (setshuju() == true) {
                                selvel = 1;
                                dayOne.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayOne.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayTwo.setTextColor(getResources().getColor(R.color.fount_red));
                                dayTwo.setBackgroundResource(R.drawable.button_bg_boder);
                                dayThree.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayThree.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFour.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFour.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFive.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFive.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                daySix.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                daySix.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            }

                    }
                break;
                case R.id.day_three:
                        if (lenddatas != null && lenddatas.get(0).size() > 2) {
                            dataBean = lenddatas.get(0).get(2);
                            if (setshuju() == true) {
                                selvel = 2;
                                dayOne.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayOne.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayTwo.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayTwo.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayThree.setTextColor(getResources().getColor(R.color.fount_red));
                                dayThree.setBackgroundResource(R.drawable.button_bg_boder);
                                dayFour.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFour.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFive.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFive.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                daySix.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                daySix.setBackgroundResource(R.drawable.button_bg_boder_hui);

                        }
                    }
                break;
                case R.id.day_four:
                        if (lenddatas != null && lenddatas.get(0).size() > 3) {
                            dataBean = lenddatas.get(0).get(3);
                            if (setshuju() == true) {
                                selvel = 3;
                                dayOne.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayOne.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayTwo.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayTwo.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayThree.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayThree.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFour.setTextColor(getResources().getColor(R.color.fount_red));
                                dayFour.setBackgroundResource(R.drawable.button_bg_boder);
                                dayFive.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFive.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                daySix.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                daySix.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            }
                    }
                break;
                case R.id.day_five:
                        if (lenddatas != null && lenddatas.get(0).size() > 4) {
                            dataBean = lenddatas.get(0).get(4);
                            if (setshuju() == true) {
                                selvel = 4;
                                dayOne.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayOne.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayTwo.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayTwo.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayThree.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayThree.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFour.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFour.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFive.setTextColor(getResources().getColor(R.color.fount_red));
                                dayFive.setBackgroundResource(R.drawable.button_bg_boder);
                                daySix.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                daySix.setBackgroundResource(R.drawable.button_bg_boder_hui);
                            }
                        }
                    break;
                case R.id.day_six:
                        if (lenddatas != null && lenddatas.get(0).size() > 5) {
                            dataBean = lenddatas.get(0).get(5);
                            if (setshuju() == true) {
                                selvel = 5;
                                dayOne.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayOne.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayTwo.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayTwo.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayThree.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayThree.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFour.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFour.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                dayFive.setTextColor(getResources().getColor(R.color.foun_boder_hui));
                                dayFive.setBackgroundResource(R.drawable.button_bg_boder_hui);
                                daySix.setTextColor(getResources().getColor(R.color.fount_red));
                                daySix.setBackgroundResource(R.drawable.button_bg_boder);
                            }
                    }
                    break;
            // Authentication row: logged-out users are sent to login. Otherwise the stored status
            // chooses between an information dialog and the sign-up flow.
            case R.id.rl_my_check://用户认证
                if (!GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                } else {
                    AuthRate status = GlobalConfig.getAuthStatus();
                    // One fixed mobile number skips the status checks. This branch sets usertype
                    // to 0 first, so it opens RegisterChooseActivity_4_0 and returns.
                    if(GlobalConfig.getUser().mobile.equals("13800000000")){
                        usertype=0;
                        if(usertype==0)
                        {
                            startActivity(new Intent(getActivity(), RegisterChooseActivity_4_0.class));

                        }else{
                            startActivity(new Intent(getActivity(), NewCreditActivity.class));

                        }

                        return;
                    }
                    // A null auth status falls through to the usertype choice. Status 1 or -99 is
                    // rejected, 99 is already open, and 2 is under review.
                    if (status != null && (status.status == 1 || status.status == -99)) {//信息不符合
                        new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).show();

                    } else if (status != null && status.status == 99) {
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包已开通,无需修改资料", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).show();

                    } else if (status != null && status.status == 2) {
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,请耐心等待!", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).show();
                    } else {
                        // usertype comes from initData's answer. Before that answer arrives it is
                        // still 0, which picks RegisterChooseActivity_4_0.
                        if(usertype==0)
                        {
                            startActivity(new Intent(getActivity(), RegisterChooseActivity_4_0.class));

                        }else{
                            startActivity(new Intent(getActivity(), NewCreditActivity.class));

                        }
                    }
                }
                break;
            case R.id.rl_progress_query://攻略
                startActivity(new Intent(getActivity(), GuiedActivity.class));
                break;
            case R.id.rl_today_sign://账单
                // Bills need a login, and logged-out users get the login screen instead.
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;

            // This is the last case, so leaving out break changes nothing.
            case R.id.button_jiekuan:
                ToBorrowMoney();
        }
    }

    /**
     * 进入借款申请界面
     */
    private void ToBorrowMoney() {
        // The status is read before the login check but used only after it. Branch order matters:
        // status 1 or -99 and status 2 or 0 are handled before -1, every other non-null status
        // reaches the limit checks, and a null status opens NewCreditActivity.
        AuthRate status = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            // A logged-out user gets both a toast and the login screen.
            ToastUtil.show("您还没有登录");

            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else if (status != null && (status.status == 1 || status.status == -99)) {//信息不符合

            new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    di.dismiss();
                }
            }).show();


        }
        else if (status != null && (status.status == 2 || status.status == 0)) {
            // Here both status 2 and status 0 count as under review, while the authentication row
            // treats only 2 that way.
            new GlobalDialogOne(getActivity(), "提示", "您的资料正在审核中，请耐心等待", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    di.dismiss();
                }
            }).show();

        } else if (status != null && status.status == -1) {//未认证
            // Status -1 sends the user straight to NewCreditActivity to start authentication.
            startActivity(new Intent(getActivity(), NewCreditActivity.class));

        } else if (status != null && status.status != -1) {
            // The user must cover both the tier minimum and the amount currently on screen before
            // FashDrawSubmit runs. The on-screen amount is parsed back from textCountmoney. Without
            // the tier config there is no tier to check.
            if (dataBean == null) {
                ToastUtil.show("网络异常，请稍后重试");
            } else if (GlobalConfig.getUser().amount < (dataBean.getMinMoney()) && status.status == 99) {
                new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足" + dataBean.getMinMoney() + ",无法进行借款功能", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).show();
            } else if (GlobalConfig.getUser().amount < Integer.parseInt(textCountmoney.getText().toString()) && status.status == 99) {
                // Example: a limit of 3000 with 5000 on screen gives this dialog. textCountmoney
                // always holds an integer string written by initView, setshow or setshuju, so
                // Integer.parseInt can read it.
                new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足" + Integer.parseInt(textCountmoney.getText().toString()) + "，请重新选择金额", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).show();
            } else if ((GlobalConfig.getUser().amount >= (dataBean.getMinMoney())) && status.status == 99) {
                // Only status 99 reaches this call, and only with the limit covering both the tier
                // minimum and the amount on screen.
                FashDrawSubmit();
            } else {
                new GlobalDialogOne(getActivity(), "提示", "未知错误，请联系客服！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).show();
            }
        } else {
            // Only a null status gets here, since every non-null status matched a branch above.
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        }
    }

    /**
     * Builds the order from the amount on screen. The fee is that amount times the tier rate, both
     * are rounded half up to whole units, and the paid-out dz_money is their difference. Example:
     * 1000 at rate 0.08 gives a fee of 80 and a dz_money of 920, and the 80 also goes into the
     * order's rate field. It needs dataBean set, which ToBorrowMoney checks first.
     */
    public void FashDrawSubmit() {
        double money=Double.parseDouble(GetJkMoney());
        double jxmoney=money * dataBean.getRate();
        // new BigDecimal("" + money) parses the double's decimal text, such as "1000.0", and
        // setScale(0, ROUND_HALF_UP) then rounds it, so 1000.5 becomes 1001. A scale-0 BigDecimal
        // prints with no fraction, which Integer.parseInt needs.
        BigDecimal bd = new BigDecimal(""+money);
        int moneys = Integer.parseInt(String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP)));
        BigDecimal bds = new BigDecimal(""+jxmoney);
        int  moneysxf   = Integer.parseInt(String.valueOf(bds.setScale(0, BigDecimal.ROUND_HALF_UP)));
        // The order time is the device's current time, formatted in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        OrderData data = new OrderData();
        data.setJk_money(GetJkMoney());
        data.setName(GlobalConfig.getUser().name);
        data.setBackNo(bankno+"");
        Log.e("银行卡号：",bankno+"");
        data.setTime(time);
        // day is the term that setshuju copied from the accepted tier.
        data.setJk_limit(day);
        data.setDz_money(Integer.parseInt(String.valueOf(moneys-moneysxf).toString().trim()));
        data.setRate(Integer.parseInt(String.valueOf(moneysxf).toString().trim()));
        Intent intent = new Intent(getActivity(), FashDrawOrderActivity_4_0.class);
        // The extras give FashDrawOrderActivity_4_0 its mode constant and hand it the order as a
        // Serializable in the bundle.
        intent.putExtra(FashDrawOrderActivity_4_0.ACTIVITY, FashDrawOrderActivity_4_0.NUMBER_1);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FashDrawOrderActivity_4_0.FASH, data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the trimmed amount text that setshow and setshuju wrote. FashDrawSubmit parses it as
     * a double and also stores it as the order's jk_money.
     */
    private String GetJkMoney() {
        String money = "";
        if (textCountmoney.getText().toString() != null) {
            money = textCountmoney.getText().toString().trim();
        }
        return money;

    }

    /**
     * For a logged-in user it requests basic data, which fills bankno and usertype, and the
     * message list, which refreshes the bell icon, and in between it reloads the ids of seen
     * messages. It reads GlobalConfig.getUser().mobile first, so it runs only after login.
     */
    private void initData() {

        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
        if (service != null) {
            service.Get_newCredit_Jbxx(authData.decode()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                @Override
                public void onNext(ResponseData<BasicData> responseData) {
                    // The basic-data answer also closes dialogInterface, so it can close getdata's
                    // loading dialog before the tier config arrives.
                    DialogUIUtils.dismiss(dialogInterface);
                    bankno = responseData.data.bankno;
                    // type is parsed as a decimal integer. Any value other than 0 routes the
                    // authentication row to NewCreditActivity.
                    usertype=Integer.parseInt(responseData.data.type);
                }

            });
        }
        // Any failure reading the seen-message list is ignored, and bellActivityIds keeps its
        // previous value.
        try {
            // A stored list replaces bellActivityIds only when it has at least one entry, so an
            // empty stored list also keeps the previous ids.
            if (EmptyUtils.isNotEmpty(GlobalConfig.getDataList("bellactivity")) && GlobalConfig.getDataList("bellactivity").size() > 0) {
                bellActivityIds = GlobalConfig.getDataList("bellactivity");
            }
        } catch (Exception e) {
        }
        if (GlobalConfig.isLogin()) {
            OtherApi service1 = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
            if (service1 != null) {
                // A successful answer replaces datas with the returned messages and recomputes the
                // bell icon. An answer with success false leaves both unchanged.
                subscriptions.add(service1.getMessage(new MessData(GlobalConfig.getUser().mobile, 1, 100).decode()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Messages>() {
                    @Override
                    public void onNext(Messages messages) {
                        if (messages.success) {
                            datas.clear();
                            datas.addAll(messages.data);
                            updateBellIcon();
                        }
                    }

                }));
            }

        }
    }

    /**
     * Shows the bell with a dot when any fetched message id is missing from bellActivityIds, and
     * the plain bell when none are missing. The icon stays as it is unless bellActivityIds passes
     * EmptyUtils.isNotEmpty.
     */
    private void updateBellIcon() {
        if (EmptyUtils.isNotEmpty(bellActivityIds)) {

            int size = 0;
            // Example: seen ids "1" and "2" with fetched ids 1 and 3 leave one unseen message, so
            // the dotted icon is set and size ends at 1. Ids are compared by their toString text.
            for (int i = 0; i < datas.size(); i++) {
                if (bellActivityIds.contains(datas.get(i).id.toString())) {
                } else {
                    titleBar.setLeftImageResource(R.mipmap.lingdandian);
                    size++;
                }

            }
            if (size == 0) {
                titleBar.setLeftImageResource(R.mipmap.lingdan);
            }

        }

    }

    /**
     * Shows a loading dialog, then fetches the tier config. A successful answer stores all tiers,
     * selects the first one through setshuju, and labels and enables up to six term buttons. A
     * failed or unsuccessful answer only closes the dialog and leaves dataBean as it was.
     */
    void getdata() {
        // The dialog is kept in dialogInterface so that either callback below, initData's answer
        // or onResume can close it.
        dialogInterface = DialogUIUtils.showLoading(getActivity(), "加载中", true, true, false, false).show();

        OtherApi service = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
        if (service != null) {
            subscriptions.add(service.GetfashConfig().subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<testshiti1>() {
                @Override
                public void onError(Throwable e) {
                    DialogUIUtils.dismiss(dialogInterface);
                }
                @Override
                public void onNext(testshiti1 o) {
                    DialogUIUtils.dismiss(dialogInterface);
                    if(o.isSuccess()) {
                        lenddatas=new ArrayList<List<testshiti1.DataBean>>();
                        lenddatas = o.getData();//当前可借的数据
                        // Every load selects the first tier again. lenddatas.get(0).get(0)
                        // requires the first list to have at least one entry.
                        dataBean = lenddatas.get(0).get(0);
                        // Recomputes the bounds and texts for the bar's current position. With
                        // status 99 and a limit below this tier's minimum, it shows the dialog and
                        // restores the tier at selvel instead.
                        setshuju();//计次金额
                        testshiti1.DataBean dataBean1 = new testshiti1.DataBean();

                        // Only indices 0 to 5 have buttons, and the default case skips further
                        // entries. Each button shows its entry's title and is enabled exactly when
                        // the entry is. Buttons with no entry keep the text and enabled state they
                        // already had.
                        for (int i = 0; i < lenddatas.get(0).size(); i++) {
                            dataBean1 = lenddatas.get(0).get(i);
                            switch (i) {
                                case 0:
                                    dayOne.setText(dataBean1.getTitle());
                                    if (dataBean1.isEnable()) {
                                        // The isenable fields mirror each button's enabled state
                                        // as the last answer set it.
                                        isenable1 = true;
                                        dayOne.setEnabled(true);

                                    } else {
                                        isenable1 = false;
                                        dayOne.setEnabled(false);

                                    }

                                    break;
                                case 1:
                                    dayTwo.setText(dataBean1.getTitle());
                                    if (dataBean1.isEnable()) {
                                        isenable2 = true;
                                        dayTwo.setEnabled(true);

                                    } else {
                                        isenable2 = false;
                                        dayTwo.setEnabled(false);
                                    }

                                    break;
                                case 2:
                                    dayThree.setText(dataBean1.getTitle());
                                    if (dataBean1.isEnable()) {
                                        isenable3 = true;
                                        dayThree.setEnabled(true);
                                    } else {
                                        isenable3 = false;
                                        dayThree.setEnabled(false);
                                    }

                                    break;
                                case 3:
                                    dayFour.setText(dataBean1.getTitle());
                                    if (dataBean1.isEnable()) {
                                        isenable4 = true;
                                        dayFour.setEnabled(true);
                                    } else {
                                        isenable4 = false;
                                        dayFour.setEnabled(false);
                                    }

                                    break;
                                case 4:
                                    dayFive.setText(dataBean1.getTitle());
                                    if (dataBean1.isEnable()) {
                                        isenable5 = true;
                                        dayFive.setEnabled(true);
                                    } else {
                                        isenable5 = false;
                                        dayFive.setEnabled(false);
                                    }

                                    break;
                                case 5:
                                    daySix.setText(dataBean1.getTitle());
                                    if (dataBean1.isEnable()) {
                                        isenable6 = true;
                                        daySix.setEnabled(true);
                                    } else {
                                        isenable6 = false;
                                        daySix.setEnabled(false);
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }


                    }
                }

            }));
        }
    }

    /**
     * Called for user drags and for programmatic setProgress changes alike. It refreshes the
     * amount and installment texts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setshow(getMoney(progress));
    }

    /**
     * The progress argument holds an amount from getMoney, not a bar position. For type 1 the
     * installment is that amount divided by the tier's divide, rounded up. Otherwise it is the
     * whole amount. Example: 1000 with divide 7 shows 143. The amount text is then recomputed from
     * the seek bar's own position.
     */
    void setshow(int progress) {
        if(dataBean != null && dataBean.getType()==1)
        {
            double dd = (double) progress / dataBean.getDivide();
            textFengqi.setText("" + DoubleToInt(dd));
        }else{
            textFengqi.setText("" + DoubleToInt(progress));

        }

        textCountmoney.setText("" + getMoney(seekBar.getProgress()));
    }

    /**
     * Loads the bounds, term and installment text from dataBean. It returns false only when the
     * user's limit is below the tier minimum. Status 99 clamps the range to user.amount. Every
     * other status, or none yet, uses the tier's own bounds.
     */
    boolean setshuju() {
        int oldStart = startMoney, oldEnd = endMoney;
        startMoney = dataBean.getMinMoney();
        endMoney = dataBean.getMaxMoney();


        if (GlobalConfig.isLogin() == true) {
            if (GlobalConfig.getAuthStatus() == null || GlobalConfig.getAuthStatus().status != 99) {
                startMoney = dataBean.getMinMoney();
                endMoney = dataBean.getMaxMoney();
            } else {
                // The stored user carries the amount the last Updatalimit response wrote.
                if (startMoney > GlobalConfig.getUser().amount) {
                    new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足，无法借款。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    }).show();
                    // The chosen tier is rejected. dataBean goes back to the tier at selvel and
                    // startMoney and endMoney to the bounds they had, so the highlighted button and
                    // the amounts still match. Returning false tells callers not to move the
                    // highlight.
                    dataBean = lenddatas.get(0).get(selvel);
                    startMoney = oldStart;
                    endMoney = oldEnd;
                    return false;
                } else if (endMoney > GlobalConfig.getUser().amount) {
                    // Example: a limit of 3450 with a tier maximum of 5000 caps endMoney at 3400.
                    // amount is assigned to an int without a cast, so it is an integer type, and /
                    // 100 * 100 drops the last two digits.
                    endMoney = GlobalConfig.getUser().amount / 100 * 100;

                } else {
                    startMoney = dataBean.getMinMoney();
                    endMoney = dataBean.getMaxMoney();
                }
            }
        }
        // The term and the texts below follow the new bounds at the bar's current position. The
        // bar itself is not moved, so switching tiers keeps its position but can show a different
        // amount.
        day = dataBean.getTime();
        double ff;
        if(dataBean.getType()==1)
        {
            ff = (double) getMoney(seekBar.getProgress()) / dataBean.getDivide();
            tv_fenqi_type.setText("每日还款（按天分期）：");
        }else{
            ff = (double) getMoney(seekBar.getProgress());
            tv_fenqi_type.setText("到期预还：");

        }

        textFengqi.setText("" + DoubleToInt(ff));
        textCountmoney.setText("" + getMoney(seekBar.getProgress()));
        // The start label always shows the tier minimum, which on this accepted path equals
        // startMoney.
        textStart.setText("" + dataBean.getMinMoney());
        textEnd.setText("" + endMoney);
        return true;
    }

    /**
     * Rounds away from zero to a whole number through DecimalFormat with RoundingMode.UP. 142.857
     * becomes 143, -2.1 becomes -3, and 5.0 stays 5. The "#" pattern has no grouping separators,
     * so Integer.parseInt can read the text.
     */
    public int DoubleToInt(double d) {
        DecimalFormat df   = new DecimalFormat("#");
        df.setRoundingMode(RoundingMode.UP);
        String s=df.format(d);
        int kk=Integer.parseInt(s);
        return  kk;
    }

    /**
     * Maps a position on a 0 to 100 scale to an amount between startMoney and endMoney, rounded
     * down to a multiple of 100. Example: bounds 500 to 10000 with idx 50 give 500 + 50 / (100 /
     * 95) * 100 = 5250, which becomes 5200. Position 0 and equal bounds both give startMoney. The
     * top end is checked against the bar's current position rather than idx.
     */
    private int getMoney(int idx) {

        if (idx == 0)
            return startMoney;
        if ((endMoney - startMoney) == 0) {

            return startMoney;
        } else if (seekBar.getProgress() == 100) {
            return endMoney;
        }

        double k = startMoney + (double) idx / ((double) 100f / ((float) ((endMoney - startMoney) / 100f))) * 100;
        int i = (int) (k / 100);
        return (i * 100);
    }

    /**
     * Amount left after day days at the two per-day rates. With day 7, an amount of 1000 and the
     * defaults 0.010 and 0, that is 1000 minus 70, which the int cast leaves as 930.
     */
    private int daozhang(int joney) {
        return (int) ((joney) - (day * joney * (shouxu + fuwufei)));
    }

    /**
     * 转发
     */
    private void initShare() {
        // Offers four share targets. The shared link is share_url with the user's mobile appended,
        // titled with a fixed name, with share_pic as the thumbnail and share_content as the
        // description.
        SHARE_MEDIA[] share_medias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS};
        String imgUrl = GlobalConfig.getAppConfig().share_pic;
        String shareUrl = GlobalConfig.getAppConfig().share_url;
        String text = GlobalConfig.getAppConfig().share_content;
        UMImage image = new UMImage(getActivity(), GlobalConfig.getAppConfig().share_pic);
        UMWeb web = new UMWeb(GlobalConfig.getAppConfig().share_url + GlobalConfig.getUser().mobile);
        web.setTitle("享花分期");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(GlobalConfig.getAppConfig().share_content);//描述

        new ShareAction(getActivity()).withMedia(web).setDisplayList(share_medias)
                .setCallback( new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Starting a share opens a loading dialog stored in dialogInterface.
                        // onResume closes it when the fragment comes back to the front.
                        dialogInterface = DialogUIUtils.showLoading(getActivity(), "请稍候", true, true, false, false).show();

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // A share error is only logged, with its message and its toString text.
                        Log.d("友盟", throwable.getMessage() + "-----" + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();

    }

    /**
     * Touch start and touch end recompute the texts from the current position, the same as a
     * progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setshow(getMoney(seekBar.getProgress()));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setshow(getMoney(seekBar.getProgress()));

    }
}
