/*
 * Builds the profile page: a masked phone number, credit limit, balance and unpaid amount, and a
 * set of entries that open other screens. onCreateView inflates and binds the layout, makes the
 * status bar translucent or transparent depending on the API level, and routes every entry to
 * onClick. Each time the page resumes, onResume refills the header from GlobalConfig's cached
 * User. Most entries check GlobalConfig.isLogin() and send guests to the login screen. Tapping the
 * avatar runs permission request, camera or gallery choice, a resized copy written to icon.jpg, a
 * base64 upload, and finally saving the returned URL locally and on the server.
 */
package com.ralvavio.beixue.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.picasso.Picasso;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.FileApi;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AttentData;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.UpHeadIcon;
import com.ralvavio.beixue.api.response.AttendRespData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.response.RefreshAmtRespData;
import com.ralvavio.beixue.api.response.UploadImgRespData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.BitmapUtils;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.FileUtil;
import com.ralvavio.beixue.views.activity.bill.MeOrderActivity;
import com.ralvavio.beixue.views.activity.commisson.RecommandListActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.newcredit.Credit_YHK_Activity;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.beixue.views.activity.setting.ContactMeActivity;
import com.ralvavio.beixue.views.activity.setting.MoreActivity;
import com.ralvavio.beixue.widgit.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observer;

/**
 * A simple {@link Fragment} subclass.
 */
public class MeFragment1 extends Fragment implements View.OnClickListener
{
    @BindView(R.id.rl_profile_auth)
    RelativeLayout relativeLayoutProgress; //授信进度
    @BindView(R.id.rl_profile_account)
    RelativeLayout rlAccount; //我的账单
    @BindView(R.id.rl_profile_credit)
    RelativeLayout rlCredit;
    @BindView(R.id.rl_profile_recommand)
    RelativeLayout rlRecommand; //我的佣金
    @BindView(R.id.rl_profile_setting)
    RelativeLayout rlSetting; //设置
    @BindView(R.id.login)
    TextView rlLogin;
    @BindView(R.id.xinyongedu)
    TextView textViewXinyongedu; //授信额度
    @BindView(R.id.zhanghuyue)
    TextView textViewZHYE; //账户余额
    @BindView(R.id.daihuangkuang)
    TextView textViewDHK; //代还款

    @BindView(R.id.iv_roundimage)
    ImageView imageViewRoundimage;
    @BindView(R.id.rl_profile_voucher)
    RelativeLayout relativeLayoutvoucher; //优惠券
    @BindView(R.id.rl_profile_bank)
    RelativeLayout relativeLayoutBank; //银行卡管理
    @BindView(R.id.rl_profile_kefu)
    RelativeLayout rlProfileKefu;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView unbinds it, which sets every bound view
     * field back to null.
     */
    Unbinder unbinder;
    /**
     * Looked up by hand with findViewById in onCreateView rather than bound, so unbind does not
     * clear it.
     */
    TitleBar titleBar;

    /**
     * Filled only by onResume while logged in; the credit entry and the upload callback read it,
     * so both depend on a logged-in onResume having run first.
     */
    private User user = null;
    /**
     * Reloaded from GlobalConfig at the start of every click.
     */
    private AuthRate authRate = null;
    public MeFragment1()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mefragment1, container, false);
        // Binding must happen before initView, since initView sets listeners on the bound fields.
        unbinder = ButterKnife.bind(this, view);

        // Stays false below API 19, where the window flags are left untouched, and tells the title
        // bar whether content now extends under the status bar.
        boolean isImmersive = false;
        // API 19 and 20 only get the translucent status flag; API 21 and up take the else branch,
        // which paints the bar transparent instead.
        if (hasKitKat() && !hasLollipop())
        {//4.4版本
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            isImmersive = true;
        } else if (hasLollipop())
        {//5.0版本
            Window window = getActivity().getWindow();
            // The translucent flags are cleared so they do not override the colour set below, and
            // the layout flags let the content start under the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The window must draw system bar backgrounds for setStatusBarColor to take effect, so
            // this flag is added before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            isImmersive = true;
        }
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setImmersive(isImmersive);

        // The left title-bar icon starts the daily sign-in rather than navigation.
        titleBar.setLeftImageResource(R.mipmap.qiandao);
        titleBar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SigninData();
            }
        });
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // Any exception while reading the config or starting the load is swallowed, so a missing
        // home image never stops the view from being returned; the bg drawable covers loading and
        // failure.
        try
        {
            if (GlobalConfig.getAppConfig().home_img != null)
            {
                Glide.with(this).load(GlobalConfig.getAppConfig().home_img).placeholder(R.mipmap.bg).error(R.mipmap.bg).into(iv);
            }
        } catch (Exception e)
        {
        }
        // Runs last, after binding, so all listener targets exist.
        initView();
        return view;
    }

    /**
     * Registers this fragment as the single listener for all ten clickable views; onClick tells
     * them apart by view id.
     */
    private void initView()
    {
        relativeLayoutProgress.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlCredit.setOnClickListener(this);
        rlRecommand.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        imageViewRoundimage.setOnClickListener(this);
        relativeLayoutvoucher.setOnClickListener(this);
        relativeLayoutBank.setOnClickListener(this);
        rlProfileKefu.setOnClickListener(this);
    }

    /**
     * Masks the middle four digits of an 11-character number, e.g. "13812345678" gives "138" +
     * "****" + "5678"; null, empty or any other length comes back unchanged.
     */
    private String getXXMobile(String mobile)
    {
        if (!StringUtils.isEmpty(mobile) && mobile.length() == 11)
        {
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        } else
        {
            return mobile;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume so a login, logout or profile change made on another screen shows
        // when the user comes back.
        if (GlobalConfig.isLogin())
        {
            user = GlobalConfig.getUser();
            // Without a face URL the image keeps whatever it already shows.
            if (user.face != null)
            {
                Picasso.with(getActivity()).load(user.face).placeholder(R.drawable.icon).error(R.drawable.icon).into(imageViewRoundimage);
            }
            rlLogin.setText(getXXMobile(user.mobile));
            // Numbers go through String.valueOf, so they show in Java's default text form for
            // their type, without currency formatting.
            textViewXinyongedu.setText(String.valueOf(user.c_amount)); //授信额度
            textViewZHYE.setText(String.valueOf(user.amount)); //账户余额
            textViewDHK.setText(String.valueOf(user.unpay));  //代还款
        } else
        {
            // Logged out, the header falls back to the login prompt, the default icon and dashes,
            // clearing any previous user's data.
            rlLogin.setText("登录/注册");
            imageViewRoundimage.setImageResource(R.drawable.icon);
            textViewXinyongedu.setText("——");
            textViewZHYE.setText("——");
            textViewDHK.setText("——");
        }
    }

    /**
     * True on API 19 and above; onCreateView pairs it with hasLollipop to single out API 19 and
     * 20.
     */
    public static boolean hasKitKat()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True on API 21 and above.
     */
    public static boolean hasLollipop()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onClick(View view)
    {
        // The value is refreshed before the switch, whichever view was tapped.
        authRate = GlobalConfig.getAuthStatus();
        switch (view.getId())
        {
            // Each guarded entry opens its screen when logged in and the login screen otherwise;
            // settings and customer service skip this check.
            case R.id.rl_profile_auth:
                if (GlobalConfig.isLogin())
                {
                    startActivity(new Intent(getActivity(), ProgressQueryActivity.class));
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.rl_profile_account:
                if (GlobalConfig.isLogin())
                {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.rl_profile_credit:
                if (GlobalConfig.isLogin())
                {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page address ends with the cached user's mobile and reaches
                    // WebViewActivity under the "WEBVIEW_URL" extra; user comes from onResume, not
                    // from GlobalConfig here.
                    intent.putExtra("WEBVIEW_URL", "https://api.lending.example/credit/" + user.mobile);
                    startActivity(intent);
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_recommand:
                if (GlobalConfig.isLogin())
                {
                    startActivity(new Intent(getActivity(), RecommandListActivity.class));
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_voucher: //优惠券
                if (GlobalConfig.isLogin())
                {
                    Intent intent_1 = new Intent(getActivity(), WebViewActivity.class);
                    // Same "WEBVIEW_URL" extra as the credit entry, but the page address does not
                    // include any user data.
                    intent_1.putExtra("WEBVIEW_URL", "https://api.lending.example/auth/prize?apiversion=30807");
                    startActivity(intent_1);
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_setting:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            // Tapping the name area only acts for guests; for a logged-in user it does nothing.
            case R.id.login:
                if (!GlobalConfig.isLogin())
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.iv_roundimage: //用户头像
                if (GlobalConfig.isLogin())
                {
                    // Camera and storage permissions are requested together; only onGranted
                    // continues to the picker, and a denial does nothing beyond the Acp dialogs.
                    Acp.getInstance(getActivity())
                            .request(
                                    new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                            .setDeniedSettingBtn("立即开启").setDeniedCloseBtn("关闭")
                                            .setRationalBtn("确定")
                                            .setRationalMessage("使用此功能需要相机权限!").build(),
                                    new AcpListener()
                                    {
                                        @Override
                                        public void onGranted()
                                        {
                                            selectImg();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions)
                                        {
                                        }
                                    });
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.rl_profile_bank:
                if (GlobalConfig.isLogin())
                {
                    startActivity(new Intent(getActivity(), Credit_YHK_Activity.class));
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.rl_profile_kefu: //联系客服
                startActivity(new Intent(getActivity(), ContactMeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom sheet whose item positions map to sources: 0 opens the camera, 1 opens the
     * gallery; the cancel button does nothing.
     */
    private void selectImg()
    {
        List<TieBean> mDatas = new ArrayList<>();
        mDatas.add(new TieBean("相机"));
        mDatas.add(new TieBean("相册"));
        DialogUIUtils.showSheet(getActivity(), mDatas, "取消", Gravity.BOTTOM, true, false, new DialogUIItemListener()
        {
            @Override
            public void onItemClick(CharSequence text, int position)
            {
                switch (position)
                {
                    case 0:
                    {
                        Intent intent = new Intent();
                        // The camera package is pinned only when it has a launch intent; otherwise
                        // any app that handles ACTION_IMAGE_CAPTURE may answer.
                        if (getActivity().getPackageManager().getLaunchIntentForPackage("com.android.camera") != null)
                        {//如果不为空再设置Intent调用的包名
                            intent.setPackage("com.android.camera");
                        }
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
                        // EXTRA_OUTPUT makes the camera write image.jpg in the temp folder;
                        // onActivityResult reads that same path back instead of using the returned
                        // Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getTmpPath(), "image.jpg")));
                        startActivityForResult(intent, REQ_CODE_CAMERA);
                    }
                    break;
                    case 1:
                    {
                        Intent intent = new Intent();
                        // ACTION_PICK on the external images collection, wrapped in a chooser so
                        // the user can pick which gallery app to use.
                        intent.setData(Uri.parse("content://media/external/images/media"));
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "选取图片"), REQ_CODE_PICTURE);
                    }
                    break;
                }
            }

            @Override
            public void onBottomBtnClick()
            {

            }
        }).show();
    }

    /**
     * These codes tell onActivityResult which source produced the image; any other code is
     * ignored.
     */
    private static final int REQ_CODE_CAMERA = 1;
    private static final int REQ_CODE_PICTURE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results fall through with nothing uploaded.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQ_CODE_CAMERA:
                {

                    final Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getTmpPath() + "/image.jpg");
                    // A photo that is missing or cannot be decoded uploads nothing.
                    if (bitmap == null)
                    {
                        break;
                    }
                    // Both sources pass through createScaleBitmap(…, 300, 300) and are written to
                    // the same icon.jpg, so uploadFile always reads one fixed path.
                    Bitmap bitmapOne = BitmapUtils.createScaleBitmap(bitmap, 300, 300);
                    BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", bitmapOne);
                    uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                }
                break;
                case REQ_CODE_PICTURE:
                {

                    try
                    {
                        // A null data Intent, an unreadable stream or a failed write throws into
                        // the catch below, which prints the trace and skips the upload.
                        Uri uri = data.getData();
                        Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
                        Bitmap bitmapOne = BitmapUtils.createScaleBitmap(bitmap, 300, 300);
                        BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", bitmapOne);
                        // The full-size decode is released once the smaller copy is on disk, since
                        // only the file is uploaded.
                        if (!bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                        System.gc();
                        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        final Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) != -1)
                        {
                            final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            cursor.getString(columnIndex);
                        }
                        // Uploads the file written above, whatever the cursor query returned.
                        uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Base64 encoding reads the whole file, so it runs on a new thread; a null encoding or a
     * missing service ends the upload silently with no dialog.
     */
    private void uploadFile(final String path)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                final String base64 = BitmapUtils.base64File(path);
                if (base64 != null)
                {
                    FileApi api = ServiceFactory.createNewRetrofitService(FileApi.class, getActivity());
                    if (api != null)
                    {
                        // The progress dialog touches views, so it is posted to the UI thread from
                        // this worker thread.
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DialogUtils.showProgressDialog(getActivity(), "正在上传，请稍后...");
                            }
                        });
                        // The request runs on the io scheduler and delivers to the main thread, so
                        // the callbacks below can update views and dialogs directly.
                        api.uploadimage("jpg", "test", base64)
                                .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<UploadImgRespData>()
                        {
                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // Both error and response paths dismiss the dialog opened before
                                // the request.
                                DialogUtils.dismissProgressDialog();
                                ToastUtils.showShortToastSafe(GlobalConfig.getContext(), "上传失败,请重新上传");
                            }

                            @Override
                            public void onNext(UploadImgRespData data)
                            {
                                DialogUtils.dismissProgressDialog();
                                if (data.success)
                                {
                                    ToastUtils.showShortToastSafe(GlobalConfig.getContext(), "上传成功");
                                    // On success the URL is stored in the cached User first, then
                                    // sent to the server by saveIconUrl.
                                    String imgUrl = data.data.imgurl;
                                    user.face = imgUrl;
                                    GlobalConfig.setUser(user);
                                    saveIconUrl(imgUrl);
                                    // The view is gone once the page is left; the new face is saved all the same.
                                    if (imageViewRoundimage != null)
                                    {
                                        Picasso.with(getActivity()).load(imgUrl).placeholder(R.drawable.icon).error(R.drawable.icon).into(imageViewRoundimage);
                                    }
                                } else
                                {
                                    // On a failed upload the server's own message is shown and
                                    // nothing is saved.
                                    ToastUtils.showShortToastSafe(GlobalConfig.getContext(), data.msg);
                                }
                            }
                        });

                    }
                }
            }
        }.start();
    }

    /**
     * Sends the new face URL with the cached user's mobile; the reply body is ignored, and a null
     * service means nothing is sent.
     */
    private void saveIconUrl(String faceurl)
    {
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
        if(api != null)
        api.saveface(new UpHeadIcon(faceurl, GlobalConfig.getUser().mobile).decode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseRespData>()
                {
                    @Override
                    public void call(BaseRespData data)
                    {

                    }
                });
    }

    /**
     * 签到
     */
    private void SigninData()
    {
        // Guests go to login; logged-in users send their cid to the attend endpoint.
        if (!GlobalConfig.isLogin())
        {
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else
        {

            UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
            if (api != null)
            {
                api.attend(new AttentData(GlobalConfig.getUser().cid).decode()).subscribeOn(Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<AttendRespData>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        ToastUtils.showLongToast(getActivity(), "亲，今天您已经签到了");
                    }

                    @Override
                    public void onNext(AttendRespData attendRespData)
                    {
                        if (attendRespData.success)
                        {
                            // A successful sign-in triggers a second request that refreshes limits
                            // and balance by mobile number.
                            NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                            if (newAuthApi != null)
                                newAuthApi.refreshAmount(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>()
                                        {
                                            @Override
                                            public void onNext(ResponseData<RefreshAmtRespData> data)
                                            {
                                                DialogUtils.dismissProgressDialog();
                                                if (data.success)
                                                {
                                                    // Four fields are copied into the cached User and
                                                    // saved; the header text only changes on the next
                                                    // onResume, since no view is updated here.
                                                    User user = GlobalConfig.getUser();
                                                    user.fqlimit = data.data.getFqlimit();
                                                    user.qblimit = data.data.getQblimit();
                                                    user.amount = data.data.getAmount();
                                                    user.canfenqi = data.data.getCanfenqi();
                                                    GlobalConfig.setUser(user);
                                                }
                                            }
                                        });
                            // The success toast shows right away, without waiting for the refresh
                            // request to finish.
                            ToastUtils.showLongToast(getActivity(), "签到成功");
                        } else
                        {
                            // A sign-in the server rejects shows its message, and no refresh is
                            // requested.
                            ToastUtils.showLongToast(getActivity(), attendRespData.msg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this the bound fields are null, which is why the upload callback checks
        // imageViewRoundimage before loading into it.
        unbinder.unbind();
    }
}
