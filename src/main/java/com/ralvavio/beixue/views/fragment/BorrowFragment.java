/*
 * Builds the borrowing home screen: it inflates and binds the layout, makes the status bar
 * translucent or transparent depending on the API level, fills a banner carousel from the cached
 * app config and, when a user is logged in, fetches messages to choose the bell icon. Taps on the
 * entry tiles go through onClick, which checks login state and the cached AuthRate status to pick
 * a login screen, an info dialog or the next screen. onResume and onHiddenChanged refresh the
 * user's limits and the auth status and write the results back into GlobalConfig, which every
 * click handler reads. In onCreateView, initData must run before the carousel is given mList.
 */
package com.ralvavio.beixue.views.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.EmptyUtils;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.MessData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.response.RefreshAmtRespData;
import com.ralvavio.beixue.api.response.eduData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.Message;
import com.ralvavio.beixue.model.Messages;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.bill.MeOrderActivity;
import com.ralvavio.beixue.views.activity.borrowing.FashDrawActivity_4_0;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.message.BellActivity;
import com.ralvavio.beixue.views.activity.newcredit.NewCreditActivity;
import com.ralvavio.beixue.views.activity.startegy.GuiedActivity;
import com.ralvavio.beixue.views.activity.updata.UpdateManager;
import com.ralvavio.beixue.widgit.CycleViewPager;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.ralvavio.beixue.widgit.PublicNoticeView;
import com.ralvavio.beixue.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the tiles that initView registers, and onClick tells them apart
 * by view id.
 */
public class BorrowFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.rl_my_check)
    RelativeLayout rlMyCheck;
    @BindView(R.id.rl_progress_query)
    RelativeLayout rlProgressQuery;
    @BindView(R.id.rl_today_sign)
    RelativeLayout rlTodaySign;
    @BindView(R.id.cycle_view)
    CycleViewPager mCycleViewPager;
    @BindView(R.id.Relativelayout_kuaisu)
    RelativeLayout RelativelayoutKuaisu;
    @BindView(R.id.Relativelayout_xunhuan)
    RelativeLayout RelativelayoutXunhuan;
    @BindView(R.id.Relativelayout_cash)
    RelativeLayout RelativelayoutCash;
    @BindView(R.id.iv_fashxunhuan)
    ImageView ivFashxunhuan;
    @BindView(R.id.tv_fashxunhuan)
    TextView tvxunhuan;
    @BindView(R.id.iv_cachfenqi)
    ImageView ivCachfenqi;
    @BindView(R.id.tv_cachfenqi)
    TextView tvxianjingfenqi;
    @BindView(R.id.iv_profile_4)
    ImageView ivxunhuan;
    @BindView(R.id.iv_iv_profile_5)
    ImageView ivxiangjingfenqi;
    @BindView(R.id.tv_announce)
    TextView tvAnnounce;
    @BindView(R.id.image_guaniu)
    ImageView imageView;
    @BindView(R.id.Relativelayout_yuyue)
    RelativeLayout RelativelayoutYuyue;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Starts empty. initData may point it at the config's own banner list; that is a reference
     * assignment, not a copy. The banner click listener indexes into whichever list it holds at
     * tap time.
     */
    List<AppConfig.BannerAdsBean> mList = new ArrayList<>();
    private int imageHeight;
    /**
     * Holds the messages from the last successful message response. It is cleared and refilled
     * there, and updateBellIcon reads it.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Stays null unless initData finds a non-empty saved "bellactivity" list. It holds the message
     * ids that updateBellIcon treats as already recorded.
     */
    private List<String> bellActivityIds = null;
    TitleBar titleBar;
    /**
     * Kept as a field so the close button's listener can cancel the advert dialog it belongs to.
     */
    Dialog dia;
    /**
     * Set when a share starts. onResume dismisses it, so the loading dialog closes once the user
     * returns from the share target.
     */
    DialogInterface dialogInterface;

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView) {
            // 循环模式下索引偏移一位
            if (mCycleViewPager.isCycle()) {
                // In cycle mode, a reported position of 1 becomes mList index 0.
                position = position - 1;
            }
            // Banners with an empty url open nothing.
            if (!StringUtils.isEmpty(mList.get(position).url)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The apiversion parameter joins an existing query with '&' or starts a new one
                // with '?'. For example, "page?id=3" becomes "page?id=3&apiversion=30807", and
                // "page" becomes "page?apiversion=30807".
                if (mList.get(position).url.contains("?")) {
                   String url =  mList.get(position).url + "&apiversion=30807" ;
                    intent.putExtra("WEBVIEW_URL",url);
                } else {
                    String url =  mList.get(position).url + "?apiversion=30807" ;
                    intent.putExtra("WEBVIEW_URL",url);
                }
                startActivity(intent);
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_borrow, container, false);
        // Binding must come first, because initData and initView both use bound views such as
        // imageView and the tile layouts.
        unbinder = ButterKnife.bind(this, view);

        boolean immersive = false;

        // On KitKat before Lollipop only the translucent-status flag is available. Below KitKat
        // neither branch runs and immersive stays false.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar
            // while keeping the reported insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // setStatusBarColor only takes effect while the window has
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);

            immersive = true;
        }
        // initData may replace mList, so it must run before setData receives the list. Otherwise
        // the carousel would hold the old empty list.
        initData();
        initView();
        assert mCycleViewPager != null;
        mCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        mCycleViewPager.setDelay(4000);
        mCycleViewPager.setData(mList, mAdCycleViewListener);
        // updateBellIcon, reached from the message request initData starts, sets the bell icon
        // through titleBar. titleBar must be assigned before that response is handled.
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // Passes on whether the content is drawn under the status bar, as decided by the branches
        // above.
        titleBar.setImmersive(immersive);
        titleBar.setLeftImageResource(R.mipmap.lingdan);
        // The bell opens BellActivity for a logged-in user and the login screen otherwise.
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
        // Sharing requires login because initShare reads GlobalConfig.getUser() to build the
        // shared link.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.topbar_share_icon) {
            @Override
            public void performAction(View view) {
                if (GlobalConfig.isLogin()) {
                    initShare();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);
                }

            }
        });
        showadvertis();

        // 检测版本
        new UpdateManager(getActivity()).checkUpdateMain();
        new PublicNoticeView(getActivity());
        return view;
    }

    /**
     * Shows the advert popup every time the view is created, as long as the config has an image
     * URL that is not empty. Tapping the image opens to_url, and only the close button
     * dismisses it.
     */
    private void showadvertis() {
        if (GlobalConfig.getAppConfig() != null && !StringUtils.isEmpty(GlobalConfig.getAppConfig().image_url)) {
            // The dialog is created again each time the view is created, so every onCreateView
            // with a non-empty image_url shows it once more.
            dia = new Dialog(getActivity(), R.style.edit_AlertDialog_style);
            dia.setContentView(R.layout.activity_start_dialog);
            Button btn_close = (Button) dia.findViewById(R.id.btn_close);
            ImageView start_img = (ImageView) dia.findViewById(R.id.start_img);
            Glide.with(getActivity())
                    .load(GlobalConfig.getAppConfig().image_url)
                    .centerCrop()
                    .into(start_img);

            start_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // to_url is read from GlobalConfig at tap time, not when the dialog was built.
                    intent.putExtra("WEBVIEW_URL", GlobalConfig.getAppConfig().to_url);
                    startActivity(intent);
                }
            });
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.cancel();
                }
            });

            dia.show();
            // Only outside touches are disabled here; setCancelable is not called on the dialog.
            dia.setCanceledOnTouchOutside(false);

            // The window attributes are changed after show, when the dialog's window exists. x 0
            // and y 40 offset the dialog, and onWindowAttributesChanged applies them.
            android.view.WindowManager.LayoutParams layoutParams = dia.getWindow().getAttributes();
            layoutParams.x = 0;//设置x坐标
            layoutParams.y = 40;//设置y坐标
            dia.onWindowAttributesChanged(layoutParams);
        }
    }

    private void initView() {
        // Each view registered here is routed by its id in the switch in onClick.
        rlMyCheck.setOnClickListener(this);
        rlProgressQuery.setOnClickListener(this);
        rlTodaySign.setOnClickListener(this);
        RelativelayoutKuaisu.setOnClickListener(this);
        RelativelayoutXunhuan.setOnClickListener(this);
        ivFashxunhuan.setOnClickListener(this);
        RelativelayoutCash.setOnClickListener(this);
        RelativelayoutYuyue.setOnClickListener(this);
    }

    /**
     * The configured banner list replaces mList and hides the placeholder image only when EmptyUtils.isNotEmpty
     * accepts it. Otherwise mList stays empty and the placeholder shows.
     */
    private void initData() {

        // When the config is null, the placeholder's visibility stays as the layout sets it.
        if (GlobalConfig.getAppConfig() != null) {

            if (EmptyUtils.isNotEmpty(GlobalConfig.getAppConfig().v2_banner_ads)) {
                mList = GlobalConfig.getAppConfig().v2_banner_ads;
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        try {
            // Any exception from reading the saved list is swallowed, and bellActivityIds then
            // stays null.
            if (EmptyUtils.isNotEmpty(GlobalConfig.getDataList("bellactivity")) && GlobalConfig.getDataList("bellactivity").size() > 0) {
                bellActivityIds = GlobalConfig.getDataList("bellactivity");
            }
        } catch (Exception e) {

        }

        if (GlobalConfig.isLogin()) {
            OtherApi oservice = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
            // A null service skips the message request. It is the last step, so the banner setup
            // above is unaffected.
            if (oservice == null) return;
            oservice.getMessage(new MessData(GlobalConfig.getUser().mobile, 1, 100).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Messages>() {
                        @Override
                        public void onNext(Messages response) {
                            // An unsuccessful response leaves datas and the icon unchanged.
                            if (response.success) {
                                datas.clear();
                                datas.addAll(response.data);
                                updateBellIcon();
                            }
                        }
                    });
        }


    }

    /**
     * Counts messages whose id is not in bellActivityIds. For example, with 3 messages and 1
     * unknown id, i is 1 and the dotted bell stays. The plain bell is set only when i is 0. When
     * EmptyUtils.isNotEmpty rejects bellActivityIds, the icon is left unchanged.
     */
    private void updateBellIcon() {

        // 存在未记录的消息时显示带点的铃铛图标
        if (EmptyUtils.isNotEmpty(bellActivityIds)) {
            // i counts the messages missing from bellActivityIds. The dotted icon is set again for
            // each one found, and the plain icon is set only when the loop finds none.
            int i = 0;
            for (int ii = 0; ii < datas.size(); ii++) {
                // Ids are compared as strings, so each message id must be non-null, and the stored
                // ids must match its toString form.
                if (!bellActivityIds.contains(datas.get(ii).id.toString())) {
                    titleBar.setLeftImageResource(R.mipmap.lingdandian);
                    i++;
                }
            }
            if (i == 0) {
                titleBar.setLeftImageResource(R.mipmap.lingdan);
            }
        }
    }

    private void initShare() {
        // The share panel offers these four platforms.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.SMS,
        };
        String share_pic = GlobalConfig.getAppConfig().share_pic;
        String share_url = GlobalConfig.getAppConfig().share_url;
        String share_content = GlobalConfig.getAppConfig().share_content;


        // This reads getAppConfig() without a null check, so the config must be loaded before the
        // share action is tapped.
        UMImage image = new UMImage(getActivity(), GlobalConfig.getAppConfig().share_pic);
        // The user's mobile is appended directly to share_url with no separator. For example, a
        // share_url ending in "code=" with mobile 123 gives a link ending in "code=123".
        UMWeb web = new UMWeb(GlobalConfig.getAppConfig().share_url+GlobalConfig.getUser().mobile);
        web.setTitle("示例应用");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(GlobalConfig.getAppConfig().share_content);//描述
        // open shows the platform panel. onStart's loading dialog is not closed by onResult,
        // onError or onCancel; only onResume dismisses it.
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(displaylist)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        dialogInterface = DialogUIUtils.showLoading(getActivity(), "请稍候", true, true, false, false).show();
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }
                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Errors are only logged, and the user sees no message.
                        Log.d("友盟", t.getMessage() + "-----" + t.toString());
                    }
                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .open();
    }

    /**
     * Builds a RelativeLayout holding one center-cropped image that fills its parent, with
     * banner001 shown while loading and on a load error. FILL_PARENT is the older name of
     * MATCH_PARENT.
     */
    public static View getImageView(Context context, String url) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.banner001)
                .error(R.mipmap.banner001)
                .into(imageView);
        relativeLayout.addView(imageView);
        return relativeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so nothing may touch them after this until the
        // next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here, such as the image ivFashxunhuan and Relativelayout_yuyue, match
        // nothing and do nothing.
        switch (view.getId()) {
            case R.id.rl_my_check:
                if (!GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                } else {
                    AuthRate rate = GlobalConfig.getAuthStatus();
                    // Status 1 or -99 means rejected, 99 means the wallet is already opened and 2
                    // means under review. Every other status opens NewCreditActivity to fill in
                    // the profile, as does a status not fetched yet.
                    if (rate != null && (rate.status == 1 || rate.status == -99)) {
                        new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (rate != null && rate.status == 99) {
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包已开通,无需修改资料", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (rate != null && rate.status == 2) {
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,请耐心等待!", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(getActivity(), NewCreditActivity.class);
                        startActivity(intent);
                    }
                }


                break;
            case R.id.rl_progress_query:

                // The progress query screen opens without any login check.
                startActivity(new Intent(getActivity(), GuiedActivity.class));
                break;
            case R.id.rl_today_sign:
                // Logged-out users go to login, and logged-in users go to MeOrderActivity.
                if (!GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                } else {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                }
                break;
            case R.id.Relativelayout_kuaisu:
                KuaiSuOnClick();
                break;
            case R.id.Relativelayout_xunhuan:
                XunHuanOnClick();

                break;
            case R.id.Relativelayout_cash:
                CashOnClick();
                break;
        }
    }

    /**
     * A logged-out user gets a toast and the login screen. A logged-in user gets a "not yet
     * available" dialog whatever the auth status is.
     */
    private void CashOnClick() {
        AuthRate authStatus = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("您还没有登录");
            Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
            startActivity(intent);
        } else {
            new GlobalDialogOne(getActivity(), "提示", "此功能暂未开放,敬请期待", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Chooses by the cached status. Null or -1 opens NewCreditActivity. 1 or -99 shows the
     * rejection dialog, and 2 or 0 shows the under-review dialog. 99 checks the amount, and any
     * other status shows the unknown-error dialog. Unlike rl_my_check, status 0 counts as under
     * review here.
     */
    private void KuaiSuOnClick() {
        AuthRate authStatus = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("您还没有登录");
            Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
            startActivity(intent);
        } else {
            if (authStatus != null && (authStatus.status == 1 || authStatus.status == -99)) {
                new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else if (authStatus != null && (authStatus.status == 2 || authStatus.status == 0)) {
                new GlobalDialogOne(getActivity(), "提示", "您的资料正在审核中，请耐心等待", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else if (authStatus != null && authStatus.status != -1) {
                // The 600 boundary is inclusive for drawing. With status 99, an amount of 599
                // shows the shortage dialog and 600 opens FashDrawActivity_4_0.
                if (GlobalConfig.getUser().amount < 600 && authStatus.status == 99) {
                    new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足600,无法选择快速贷功能", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else if (GlobalConfig.getUser().amount >= 600 && authStatus.status == 99) {
                    Intent intent = new Intent(getActivity(), FashDrawActivity_4_0.class);
                    startActivity(intent);
                } else {
                    new GlobalDialogOne(getActivity(), "提示", "未知错误，请联系客服！", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            } else {
                Intent intent = new Intent(getActivity(), NewCreditActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Behaves like CashOnClick: it sends logged-out users to login and shows logged-in users the
     * "not yet available" dialog.
     */
    private void XunHuanOnClick() {
        AuthRate authStatus = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("您还没有登录");
            Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
            startActivity(intent);
        } else {
            new GlobalDialogOne(getActivity(), "提示", "此功能暂未开放,敬请期待", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Sends two independent requests, and each success reads the current user, sets some fields
     * and saves it with setUser. Both responses set amount, so whichever arrives later decides the
     * stored value. Each creation is null-checked, so one failing service does not block the
     * other.
     */
    private void Updatalines() {
        OtherApi eservice = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
        if (eservice != null) {
            eservice.getedu(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<eduData>>() {
                        @Override
                        public void onNext(ResponseData<eduData> response) {
                            // The progress dialog is dismissed before the success check, so it
                            // also closes on an unsuccessful response.
                            DialogUtils.dismissProgressDialog();
                            if (response.success) {
                                User user = GlobalConfig.getUser();
                                user.c_amount = response.data.c_amount;
                                // amount arrives here as a string and must parse as an int. A
                                // value such as "600.5" throws NumberFormatException inside
                                // onNext.
                                user.amount = Integer.parseInt(response.data.amount);
                                user.unpay = String.valueOf(response.data.unpay);
                                GlobalConfig.setUser(user);
                            }
                        }
                    });
        }
        NewAuthApi lservice = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (lservice != null) {
            lservice.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {

                        @Override
                        public void onNext(ResponseData<RefreshAmtRespData> response) {
                            DialogUtils.dismissProgressDialog();
                            if (response.success) {
                                User user = GlobalConfig.getUser();
                                user.fqlimit = response.data.getFqlimit();
                                user.qblimit = response.data.getQblimit();
                                user.amount = response.data.getAmount();
                                user.canfenqi = response.data.getCanfenqi();
                                GlobalConfig.setUser(user);
                            }
                        }
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            if (GlobalConfig.isLogin()) {
                Updatalines();
                NewAuthApi service = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                if (service != null) {
                    service.getStatus(new AuthData(GlobalConfig.getUser().mobile).decode())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                                @Override
                                public void onNext(ResponseData<AuthRate> response) {
                                    // The status is stored without checking response.success. The
                                    // click handlers read it next, and a null value sends
                                    // KuaiSuOnClick and rl_my_check to NewCreditActivity.
                                    GlobalConfig.setAuthStatus(response.data);
                                }
                            });

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the share loading dialog when the fragment resumes after a share.
        DialogUIUtils.dismiss(dialogInterface);

        // Only the logged-in case changes visibility. After logging out, the tiles keep whatever
        // visibility they last had.
        if (GlobalConfig.isLogin()) {
            Updatalines();
            tvxunhuan.setVisibility(View.GONE);
            tvxianjingfenqi.setVisibility(View.GONE);
            ivxunhuan.setVisibility(View.GONE);
            ivxiangjingfenqi.setVisibility(View.GONE);


            ivFashxunhuan.setVisibility(View.VISIBLE);
            ivCachfenqi.setVisibility(View.VISIBLE);
        }
    }

    public static boolean hasKitKat() {
        // True from API 19 onward, used with hasLollipop to pick the status bar handling in
        // onCreateView.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        // True from API 21 onward, where the status bar color can be set directly.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
