/*
 * Runs the profile tab, which shows either the logged-in user's name, masked phone and limit or a
 * guest layout, and sends each tap to another screen or to login. onResume copies the stored user
 * from GlobalConfig into the user field, which the credit link and the avatar upload later read.
 * The sign-in row calls a check-in service and, on success, refreshes the user's credit amounts in
 * GlobalConfig. Tapping the avatar offers camera or gallery. The chosen picture is scaled to
 * 300x300, saved as icon.jpg in the temp folder, base64-encoded on a background thread and
 * uploaded, and the returned image URL is then stored locally and sent to the server.
 */
package com.ralvavio.beixue.views.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.ralvavio.beixue.views.activity.message.MessageActivity;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.beixue.views.activity.register.RegisterActivity;
import com.ralvavio.beixue.views.activity.setting.MoreActivity;
import com.ralvavio.beixue.widgit.TitleBar;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observer;

public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult matches to tell a camera result from a gallery pick.
     */
    private static final int REQ_CODE_CAMERA = 1;
    private static final int REQ_CODE_PICTURE = 2;
    private static final String TAG = "ProfileTabFragment";
    /**
     * Reloaded from GlobalConfig at the start of every onClick.
     */
    private AuthRate authRate = null;
    @BindView(R.id.iv_profile_icon)
    ImageView imageViewIcon;
    @BindView(R.id.ll_user_login)
    LinearLayout rlUserLogin;
    @BindView(R.id.ll_user_nologin)
    LinearLayout rlUserNoLogin;
    @BindView(R.id.rl_profile_account)
    RelativeLayout relativeLayoutAccount;
    @BindView(R.id.rl_profile_auth)
    RelativeLayout relativeLayoutAuth;
    @BindView(R.id.rl_profile_credit)
    RelativeLayout relativeLayoutCredit;
    @BindView(R.id.rl_profile_recommand)
    RelativeLayout relativeLayoutRecommand;
    @BindView(R.id.rl_profile_setting)
    RelativeLayout relativeLayoutSetting;
    @BindView(R.id.rl_today_sign)
    RelativeLayout relativeLayoutSign;
    @BindView(R.id.rl_profile_up)
    RelativeLayout relativeLayoutUp;
    @BindView(R.id.rl_profile_voucher)
    RelativeLayout relativeLayoutvoucher;
    TitleBar titleBar;
    @BindView(R.id.tv_profile_login)
    TextView textViewLogin;
    @BindView(R.id.money_edu)
    TextView textViewMoney;
    @BindView(R.id.tv_profile_username)
    TextView textViewName;
    @BindView(R.id.tv_profile_phone)
    TextView textViewPhone;
    @BindView(R.id.tv_profile_register)
    TextView textViewReg;
    /**
     * A copy of the GlobalConfig user, taken in onResume only while logged in. It stays null until
     * then and is read by the credit link and the upload callback.
     */
    private User user = null;

    /**
     * Inflates and binds the layout, sets up the status bar and title bar, and registers this
     * fragment as click listener for the rows, buttons and avatar.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean withStatus = false;
        View layout = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, layout);
        // On API 19 and 20 the status bar is made translucent. On API 21 and up the content is
        // laid out behind a transparent status bar instead. In both cases withStatus becomes true
        // so the title bar makes room for the status bar. Below 19 it stays false.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            withStatus = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            withStatus = true;
        }
        this.titleBar = (TitleBar) layout.findViewById(R.id.title_bar);
        this.titleBar.setImmersive(withStatus);
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.tab3));
        this.titleBar.setTitle("个人中心");
        this.titleBar.setLeftText("更多");
        this.titleBar.setLeftTextSize(18.0f);
        this.titleBar.setTitleColor(Color.WHITE);
        this.titleBar.setLeftTextColor(Color.WHITE);
        this.titleBar.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MeFragment.this.startActivity(new Intent(MeFragment.this.getActivity(), MoreActivity.class));
            }
        });
        // The mail icon opens messages only for a logged-in user and subtracts 2 from the stored
        // new-message state, so a state of 3 becomes 1. A guest is sent to login.
        this.titleBar.addAction(new TitleBar.ImageAction(R.mipmap.topbar_email_icon) {
            public void performAction(View view) {
                if (GlobalConfig.isLogin()) {
                    MeFragment.this.startActivity(new Intent(MeFragment.this.getActivity(), MessageActivity.class));
                    GlobalConfig.setNewMsgState(GlobalConfig.getNewMsgState() - 2);
                    return;
                }
                MeFragment.this.startActivity(new Intent(MeFragment.this.getActivity(), LoginActivity_4_0.class));
            }
        });
        // These eleven views share onClick below. Clicks on the title bar go to its own listeners.
        this.textViewLogin.setOnClickListener(this);
        this.textViewReg.setOnClickListener(this);
        this.relativeLayoutAccount.setOnClickListener(this);
        this.relativeLayoutAuth.setOnClickListener(this);
        this.relativeLayoutRecommand.setOnClickListener(this);
        this.relativeLayoutCredit.setOnClickListener(this);
        this.relativeLayoutSign.setOnClickListener(this);
        this.relativeLayoutSetting.setOnClickListener(this);
        this.imageViewIcon.setOnClickListener(this);
        this.relativeLayoutUp.setOnClickListener(this);
        this.relativeLayoutvoucher.setOnClickListener(this);
        return layout;
    }

    /**
     * Masks the middle four digits of an 11-character number, so "12345678901" becomes
     * "123****8901". Empty input and input of any other length come back unchanged.
     */
    private String getXXMobile(String mobile) {
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
    }

    /**
     * Runs every time the tab comes back into view, so a login or logout done on another screen
     * shows up on return.
     */
    public void onResume() {
        super.onResume();
        if (GlobalConfig.isLogin()) {
            this.user = GlobalConfig.getUser();
            this.rlUserLogin.setVisibility(View.VISIBLE);
            this.rlUserNoLogin.setVisibility(View.GONE);
            // An empty name shows the placeholder "新同学" instead of a blank label.
            if (StringUtils.isEmpty(this.user.name)) {
                this.textViewName.setText("新同学");
            } else {
                this.textViewName.setText(this.user.name);
            }
            this.textViewPhone.setText(getXXMobile(this.user.mobile));
            // Shows the qblimit value against a fixed 8000 total, so a qblimit of 500 reads
            // "500元/8000元". Guests see "10000元" instead.
            this.textViewMoney.setText(this.user.qblimit + "元/8000元");
            // A null face leaves the icon showing whatever it held before, for example the nopic
            // image set while logged out.
            if (this.user.face != null) {
                Glide.with(getActivity()).load(this.user.face).placeholder(R.mipmap.nopic).into(this.imageViewIcon);
                return;
            }
            return;
        }
        this.textViewMoney.setText("10000元");
        this.rlUserLogin.setVisibility(View.GONE);
        this.rlUserNoLogin.setVisibility(View.VISIBLE);
        this.imageViewIcon.setImageResource(R.mipmap.nopic);
    }

    /**
     * Each case ends with return. Rows that need an account open the login screen for guests
     * instead of their target.
     */
    public void onClick(View v) {
        this.authRate = GlobalConfig.getAuthStatus();
        switch (v.getId()) {
            case R.id.tv_profile_login:
                startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                return;
            case R.id.tv_profile_register:
                // Request code 0 matches neither camera nor picture, so onActivityResult ignores
                // the register screen's result.
                startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 0);
                return;
            // Taps on the avatar by a guest do nothing.
            case R.id.iv_profile_icon:
                if (GlobalConfig.isLogin()) {
                    selectImg();
                    return;
                }
                return;
            // No login check here, because SigninData makes that check itself.
            case R.id.rl_today_sign:
                SigninData();
                return;
            case R.id.rl_profile_auth:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), ProgressQueryActivity.class));
                    return;
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                    return;
                }
            case R.id.rl_profile_account:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                    return;
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                    return;
                }
            // The credit page URL ends with the mobile number from the user copied in onResume.
            case R.id.rl_profile_credit:
                Intent i;
                if (GlobalConfig.isLogin()) {
                    i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra("WEBVIEW_URL", "http://api.lender.example/credit/" + this.user.mobile);
                    startActivity(i);
                    return;
                }
                startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                return;
            case R.id.rl_profile_recommand:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), RecommandListActivity.class));
                    return;
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                    return;
                }
            case R.id.rl_profile_voucher:
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", "http://api.lender.example/auth/prize?apiversion=30807");
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                return;
            // Opens the same screen as the title bar's left text.
            case R.id.rl_profile_setting:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * For a guest it opens login. Otherwise it sends the check-in request on a new thread and
     * handles the reply on the main thread. If ServiceFactory returns no service, the tap does
     * nothing.
     */
    private void SigninData() {
        if (GlobalConfig.isLogin()) {
            UserApi userService = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
            if (userService != null) {
                userService.attend(new AttentData(GlobalConfig.getUser().cid).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AttendRespData>() {
                    public void onCompleted() {
                    }

                    // Any failure, including a network error, shows the "already signed in today"
                    // message.
                    public void onError(Throwable e) {
                        ToastUtils.showLongToast(MeFragment.this.getActivity(), "亲，今天您已经签到了");
                    }

                    // On success the amount refresh starts and the success toast shows at once,
                    // without waiting for the refresh. A failed check-in shows the server's msg
                    // instead.
                    public void onNext(AttendRespData res) {
                        if (res.success) {
                            NewAuthApi mNewAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, MeFragment.this.getActivity());
                            if (mNewAuthApi != null) {
                                mNewAuthApi.refreshAmount(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                                    public void onNext(ResponseData<RefreshAmtRespData> data) {
                                        DialogUtils.dismissProgressDialog();
                                        if (data.success) {
                                            // Copies the four refreshed amounts onto the stored
                                            // user and saves it back. The limit on screen changes
                                            // only at the next onResume.
                                            User user = GlobalConfig.getUser();
                                            user.fqlimit = data.data.getFqlimit();
                                            user.qblimit = data.data.getQblimit();
                                            user.amount = data.data.getAmount();
                                            user.canfenqi = data.data.getCanfenqi();
                                            GlobalConfig.setUser(user);
                                        }
                                    }
                                });
                            }
                            ToastUtils.showLongToast(MeFragment.this.getActivity(), "签到成功");
                            return;
                        }
                        ToastUtils.showLongToast(MeFragment.this.getActivity(), res.msg);
                    }
                });
                return;
            }
            return;
        }
        startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
    }

    /**
     * Offers two choices in a list dialog: index 0 is the camera and index 1 is the gallery.
     */
    private void selectImg() {
        String[] list = new String[]{"拍照", "相册"};
        DialogUtils.createListDialog(getActivity(), list, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                switch (which) {
                    case 0:
                        intent = new Intent();
                        // Targets the com.android.camera package when it can be launched.
                        // Otherwise any app that handles image capture may answer.
                        if (MeFragment.this.getActivity().getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                            intent.setPackage("com.android.camera");
                        }
                        intent.setAction("android.media.action.IMAGE_CAPTURE");
                        // "output" tells the camera app to write the full photo to image.jpg in
                        // the temp folder, the same path onActivityResult decodes.
                        intent.putExtra("output", Uri.fromFile(new File(FileUtil.getTmpPath(), "image.jpg")));
                        MeFragment.this.startActivityForResult(intent, REQ_CODE_CAMERA);
                        break;
                    case 1:
                        intent = new Intent();
                        // Picks from external storage images through a chooser titled "选取图片".
                        intent.setData(Uri.parse("content://media/external/images/media"));
                        intent.setAction("android.intent.action.PICK");
                        MeFragment.this.startActivityForResult(Intent.createChooser(intent, "选取图片"), REQ_CODE_PICTURE);
                        break;
                }
            }
        });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery returns without uploading. Both
     * cases end by uploading the same icon.jpg path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bPhoto;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_CAMERA:
                    // Reads the photo back from the file the camera wrote, because the result
                    // intent is not used here.
                    bPhoto = BitmapFactory.decodeFile(FileUtil.getTmpPath() + "/image.jpg");
                    // A photo that is missing or cannot be decoded uploads nothing.
                    if (bPhoto == null) {
                        break;
                    }
                    // Scales to 300x300, writes icon.jpg, then recycles the full-size bitmap,
                    // which is no longer needed once the small copy is saved.
                    Bitmap resizeBmp = BitmapUtils.createScaleBitmap(bPhoto, 300, 300);
                    BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", resizeBmp);
                    if (!bPhoto.isRecycled()) {
                        bPhoto.recycle();
                    }
                    uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                    break;
                case REQ_CODE_PICTURE:
                    // Any exception while opening, decoding or saving ends this case quietly, and
                    // nothing is uploaded. A provider without a file path column still uploads.
                    try {
                        Uri uri = data.getData();
                        bPhoto = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
                        resizeBmp = BitmapUtils.createScaleBitmap(bPhoto, 300, 300);
                        BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", resizeBmp);
                        if (!bPhoto.isRecycled()) {
                            bPhoto.recycle();
                        }
                        // After the recycle, asks the runtime to reclaim the full-size bitmap's
                        // memory sooner.
                        System.gc();
                        String[] projection = {"_data"};
                        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) != -1) {
                            cursor.getString(cursor.getColumnIndex(projection[0]));
                        }
                        uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                // Any other request code, such as 0 from registration, is ignored.
                default:
                    return;
            }
        }
    }

    /**
     * Encodes the file to base64 on a plain thread, since reading the file can be slow. A null
     * result uploads nothing. The progress dialog is shown on the UI thread, the upload runs on
     * the io scheduler, and its callbacks arrive on the main thread.
     */
    private void uploadFile(final String path) {
        new Thread() {
            public void run() {
                super.run();
                String base64Path = BitmapUtils.base64File(path);
                if (base64Path != null) {
                    FileApi service = ServiceFactory.createNewRetrofitService(FileApi.class, MeFragment.this.getActivity());
                    if (service != null) {
                        MeFragment.this.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtils.showProgressDialog(MeFragment.this.getActivity(), "正在上传，请稍后...");
                            }
                        });
                        // The "jpg" and "test" arguments are passed to the upload service as they
                        // stand.
                        service.uploadimage("jpg", "test", base64Path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<UploadImgRespData>() {
                            public void onCompleted() {
                            }

                            // Closes the dialog and shows the toast through the application
                            // context, so the message still appears if the fragment has gone.
                            public void onError(Throwable e) {
                                DialogUtils.dismissProgressDialog();
                                ToastUtils.showShortToastSafe(GlobalConfig.getContext(), "上传失败,请重新上传");
                            }

                            // On success, stores the returned URL as the user's face both in this
                            // copy and in GlobalConfig, then sends it to the server with
                            // saveIconUrl. A failure shows the server's msg.
                            public void onNext(UploadImgRespData respData) {
                                DialogUtils.dismissProgressDialog();
                                if (respData.success) {
                                    ToastUtils.showShortToastSafe(GlobalConfig.getContext(), "上传成功");
                                    String imgurl = respData.data.imgurl;
                                    MeFragment.this.user.face = imgurl;
                                    GlobalConfig.setUser(MeFragment.this.user);
                                    MeFragment.this.saveIconUrl(imgurl);
                                    // The page may be gone by now; the new face is saved all the same.
                                    if (MeFragment.this.getActivity() != null) {
                                        Glide.with(MeFragment.this.getActivity()).load(MeFragment.this.user.face).placeholder(R.mipmap.nopic).into(MeFragment.this.imageViewIcon);
                                    }
                                    MeFragment.this.saveIconUrl(respData.data.imgurl);
                                    return;
                                }
                                ToastUtils.showShortToastSafe(GlobalConfig.getContext(), respData.msg);
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Sends the URL with the stored user's mobile through saveface and shows whatever msg the
     * server returns, success or not.
     */
    private void saveIconUrl(String imgurl) {
        UserApi userService = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
        if (userService != null) {
            userService.saveface(new UpHeadIcon(imgurl, GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseRespData>() {
                public void call(BaseRespData baseRespData) {
                    ToastUtils.showShortToast(MeFragment.this.getActivity(), baseRespData.msg);
                }
            });
        }
    }

    /**
     * API levels 19 and 20 count as KitKat-only in onCreateView, and 21 and up as Lollipop or
     * later.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
