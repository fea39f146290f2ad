/*
 * Shows the signed-in user's profile page: avatar, masked phone number and three amount figures,
 * plus entries that open other screens, most of them only after login. onResume fills the views
 * from the cached User in GlobalConfig, and refashAmont fetches fresh figures from the server and
 * writes them back into that cached User. Tapping the avatar either launches a capture screen or
 * zooms the avatar into a full-screen PhotoView overlay. The retake button asks for permissions
 * and offers camera or gallery, and onActivityResult scales the chosen picture to 300x300 and
 * passes it to uploadFile. uploadFile uploads the picture, saves the returned URL and reloads the
 * avatar.
 */
package com.ralvavio.beixue.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.lzy.widget.PullZoomView;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.picasso.Picasso;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.FileApi;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AttentData;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.UpHeadIcon;
import com.ralvavio.beixue.api.response.AttendRespData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.response.UploadImgRespData;
import com.ralvavio.beixue.api.response.eduData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.BitmapUtils;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.FileUtil;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.utils.cam.Main2Activity;
import com.ralvavio.beixue.utils.suoluetu.Info;
import com.ralvavio.beixue.utils.suoluetu.PhotoView;
import com.ralvavio.beixue.views.activity.bill.MeOrderActivity;
import com.ralvavio.beixue.views.activity.borrowing.FashDrawActivity_4_0;
import com.ralvavio.beixue.views.activity.commisson.RecommandListActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.newcredit.Credit_YHK_Activity;
import com.ralvavio.beixue.views.activity.newcredit.NewCreditActivity;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.beixue.views.activity.setting.ContactMeActivity;
import com.ralvavio.beixue.views.activity.setting.MoreActivity;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.ralvavio.beixue.widgit.TitleBar;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observer;
import rx.Subscriber;

public class MeFragment2 extends Fragment {

    @BindView(R.id.login)
    TextView rlLogin;
    @BindView(R.id.icon)
    PhotoView icon;
    @BindView(R.id.daihuankuan)
    RelativeLayout daihuankuan;
    @BindView(R.id.zhaunghuyuer)
    RelativeLayout zhaunghuyuer;
    @BindView(R.id.xinyongedu)
    TextView textViewXinyongedu;
    @BindView(R.id.daihuangkuang)
    TextView textViewDHK;
    @BindView(R.id.zhanghuyue)
    TextView textViewZHYE;
    /**
     * Set in onCreateView and released in onDestroyView, so bound views are only usable between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_profile_auth)
    RelativeLayout rlProfileAuth;
    @BindView(R.id.rl_profile_account)
    RelativeLayout rlProfileAccount;
    @BindView(R.id.rl_profile_credit)
    RelativeLayout rlProfileCredit;
    @BindView(R.id.rl_profile_recommand)
    RelativeLayout rlProfileRecommand;
    @BindView(R.id.rl_profile_voucher)
    RelativeLayout rlProfileVoucher;
    @BindView(R.id.rl_profile_setting)
    RelativeLayout rlProfileSetting;
    @BindView(R.id.rl_profile_bank)
    RelativeLayout rlProfileBank;
    @BindView(R.id.rl_profile_kefu)
    RelativeLayout rlProfileKefu;
    /**
     * Looked up by hand in onCreateView rather than bound by ButterKnife.
     */
    TitleBar titleBar;
    @BindView(R.id.pzv)
    PullZoomView pzv;

    /**
     * Avatar geometry captured when the overlay opens; every close path animates photo back to
     * this rectangle, so it must be set before any animaTo call.
     */
    Info mRectF;
    @BindView(R.id.photo)
    PhotoView photo;
    /**
     * A view of the host activity's layout, not of this fragment; it is hidden while the overlay
     * is open and shown again when it closes.
     */
    View ll_main;
    @BindView(R.id.chongpai)
    Button chongpai;
    @BindView(R.id.shangchuang)
    Button shangchuang;
    @BindView(R.id.prenfram)
    FrameLayout prenfram;

    /**
     * Snapshot of the cached user taken in onResume; uploadFile writes the new face into it and
     * stores it back, and the credit link reads its mobile.
     */
    private User user = null;
    private AuthRate authRate = null;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes only when the fragment becomes visible again and a user is logged in; hiding
        // it triggers no request.
        if (!hidden && GlobalConfig.isLogin()) {
            refashAmont();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Searched in the activity because the view lies outside this fragment's inflated layout.
        ll_main = getActivity().findViewById(R.id.ll_main);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setImmersive(false);
        titleBar.setLeftImageResource(R.mipmap.qiandao);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //签到
                SigninData();
            }
        });
        pzv.setIsParallax(false);//设置视差
        pzv.setIsZoomEnable(true);//设置是否允许放大
        pzv.setSensitive(1.5f);//设置灵敏度
        pzv.setZoomTime(500);//设置放大和还原的时间
        // These scroll and zoom callbacks only print positions to standard output and change no
        // state.
        pzv.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                super.onScroll(l, t, oldl, oldt);
                System.out.println("onScroll   t:" + t + "  oldt:" + oldt);

            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                super.onHeaderScroll(currentY, maxY);
                System.out.println("onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
            }

            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                super.onContentScroll(l, t, oldl, oldt);
                System.out.println("onContentScroll   t:" + t + "  oldt:" + oldt);
            }

        });

        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                super.onPullZoom(originHeight, currentHeight);
                System.out.println("onPullZoom  originHeight:" + originHeight + "  currentHeight:" + currentHeight);
            }

            @Override
            public void onZoomFinish() {
                super.onZoomFinish();
                System.out.println("onZoomFinish");
            }
        });
        return view;
    }

    /**
     * 签到数据
     */
    private void SigninData() {
        // Without a login the user is sent to the login screen and no sign-in request is made.
        if (!GlobalConfig.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else {
            // The amount refresh and the sign-in request run independently, so their responses can
            // arrive in either order.
            refashAmont();
            UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
            // The service factory can return null, in which case nothing is sent and the user sees
            // no message.
            if (userApi != null)
                userApi.attend(new AttentData(GlobalConfig.getUser().cid).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AttendRespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLongToast(getActivity(), "亲，今天您已经签到了");
                    }

                    @Override
                    public void onNext(AttendRespData attendRespData) {
                        // The success flag chooses between the fixed success text and the message
                        // sent back by the server.
                        if (attendRespData.success)
                            ToastUtils.showLongToast(getActivity(), "签到成功");
                        else
                            ToastUtils.showLongToast(getActivity(), attendRespData.msg);
                    }
                });
        }

    }

    /**
     * 请求刷新额度
     */
    private void refashAmont() {
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
        if (otherApi != null) {
            // The request is keyed by the cached user's mobile; it runs on a new thread and its
            // result is delivered on the main thread so the views can be updated.
            otherApi.getedu(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<eduData>>() {
                @Override
                public void onNext(ResponseData<eduData> eduDataResponseData) {
                    // Closes any progress dialog that is still open, whether or not this request
                    // opened it.
                    DialogUtils.dismissProgressDialog();
                    // An unsuccessful response leaves both the views and the cached user
                    // unchanged.
                    if (eduDataResponseData.success) {
                        textViewXinyongedu.setText(eduDataResponseData.data.c_amount);
                        textViewZHYE.setText(eduDataResponseData.data.amount);
                        textViewDHK.setText(String.valueOf(eduDataResponseData.data.unpay));
                        User user = GlobalConfig.getUser();
                        user.c_amount = eduDataResponseData.data.c_amount;
                        // The balance arrives as a string and is stored as an int, so "1200"
                        // becomes 1200; a string that is not a whole number makes parseInt throw
                        // inside onNext.
                        user.amount = Integer.parseInt(eduDataResponseData.data.amount);
                        user.unpay = String.valueOf(eduDataResponseData.data.unpay);
                        // Writing the user back lets onResume and the 600 limit in KuaiSuOnClick
                        // see the refreshed figures.
                        GlobalConfig.setUser(user);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the views from the cache only; no network call is made here.
        if (GlobalConfig.isLogin()) {
            user = GlobalConfig.getUser();
            // With no face URL the avatar keeps its current image; while loading and on error the
            // default icon is shown.
            if (user.face != null) {
                Picasso.with(getActivity()).load(user.face).placeholder(R.drawable.icon).error(R.drawable.icon).into(icon);
            }
            rlLogin.setText(getXXMobile(user.mobile));
            textViewXinyongedu.setText(String.valueOf(user.c_amount));
            textViewZHYE.setText(String.valueOf(user.amount));
            textViewDHK.setText(String.valueOf(user.unpay));

        } else {
            rlLogin.setText("登录/注册");
            icon.setImageResource(R.drawable.icon);
            textViewXinyongedu.setText("——");
            textViewZHYE.setText("——");
            textViewDHK.setText("——");
        }
        // Called on every resume so the fragment's view holds focus and its back-key listener
        // keeps receiving events.
        getFocus();
    }

    /**
     * 隐藏手机号中间4位
     *
     * @param mobile
     * @return
     */
    private String getXXMobile(String mobile) {
        // An 11-character number keeps its first three and last four characters, so 13812345678
        // becomes 138****5678; any other length, and null or empty input, is returned unchanged.
        if (!StringUtils.isEmpty(mobile)) {
            if (mobile.length() == 11)
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
        return mobile;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife sets the bound views to null, which is why uploadFile
        // checks icon before loading into it.
        unbinder.unbind();
    }


    /**
     * Every one of the three overlay controls starts by shrinking the photo back to the avatar and
     * restoring the normal page.
     */
    @OnClick({R.id.photo, R.id.chongpai, R.id.shangchuang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo:
                // animaTo plays the shrink animation toward mRectF and runs the Runnable
                // afterwards to swap the overlay out and the avatar in.
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        icon.setVisibility(View.VISIBLE);
                        ll_main.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.chongpai:
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        icon.setVisibility(View.VISIBLE);
                        ll_main.setVisibility(View.VISIBLE);
                    }
                });

                // Denial needs no handling here because the permission library shows the denied
                // dialog configured below.
                AcpListener listener = new AcpListener() {
                    @Override
                    public void onGranted() {
                        selectImg();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                };
                // Both camera and external-storage write access must be granted before the
                // camera-or-gallery sheet appears.
                com.mylhyl.acp.Acp.getInstance(getActivity()).request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .setDeniedSettingBtn("立即开启")
                                .setDeniedCloseBtn("关闭")
                                .setRationalBtn("确定")
                                .setRationalMessage("使用此功能需要相机权限!")
                                .build()
                        , listener);
                break;
            case R.id.shangchuang:
                // This button only closes the overlay; the upload itself starts from
                // onActivityResult.
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        icon.setVisibility(View.VISIBLE);
                        ll_main.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }

    private void selectImg() {
        // The list order fixes the positions used below: 0 is the camera and 1 is the gallery.
        final List<TieBean> mData = new ArrayList<>();
        mData.add(new TieBean("相机"));
        mData.add(new TieBean("相册"));

        //底部弹出选择框
        DialogUIUtils.showSheet(getActivity(), mData, "取消", Gravity.BOTTOM, true, false, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                Intent intent;
                switch (position) {
                    case 0: // 调用相机
                        intent = new Intent();
                        // Uses the system camera package when it can be launched; otherwise any
                        // app that handles the capture action may answer.
                        if (getActivity().getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) { // 如果系统相机应用可用
                            intent.setPackage("com.android.camera");
                        }
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full-size picture to image.jpg in the temp folder,
                        // the same path onActivityResult decodes for RESULT_OK.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getTmpPath(), "image.jpg")));
                        startActivityForResult(intent, REQ_CODE_CAMERA);
                        break;
                    case 1: // 调用相册
                        intent = new Intent();
                        // Picks from the external images collection, wrapped in a chooser titled
                        // for picture selection.
                        intent.setData(Uri.parse("content://media/external/images/media"));
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "选取图片"), REQ_CODE_PICTURE);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    /**
     * REQ_CODE_CAMERA also tags the Main2Activity launch from the icon click. Main2Activity answers
     * result code 1 with the picture's path in "url"; the system camera answers OK into tmp/image.jpg.
     */
    private static final int REQ_CODE_CAMERA = 1;
    private static final int REQ_CODE_PICTURE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, is ignored and nothing is uploaded.
        if (Activity.RESULT_OK == resultCode || 1 == resultCode) {
            switch (requestCode) {
                case REQ_CODE_CAMERA:
                    // For example, result code 1 decodes the path in the "url" extra, while
                    // RESULT_OK decodes image.jpg from the temp folder.
                    Bitmap bitmap = BitmapFactory.decodeFile(1 == resultCode ? data.getStringExtra("url") : FileUtil.getTmpPath() + "/image.jpg");
                    // A photo that is missing or cannot be decoded uploads nothing.
                    if (bitmap == null) {
                        break;
                    }
                    // Both branches write to the same icon.jpg in the temp folder, so each new
                    // pick overwrites the previous one before it is uploaded.
                    bitmap = BitmapUtils.createScaleBitmap(bitmap, 300, 300);
                    BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", bitmap);
                    uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                    break;
                case REQ_CODE_PICTURE:
                    // 获取图片
                    Uri uri = null;
                    InputStream imgStream = null;
                    try {
                        // Any exception in this block is caught and only printed; because the
                        // upload is the last step in the try, a failure anywhere before it uploads
                        // nothing.
                        uri = data.getData();
                        imgStream = getActivity().getContentResolver().openInputStream(uri);
                        Bitmap bitmap2 = BitmapFactory.decodeStream(imgStream);
                        Bitmap scaledBitmap = BitmapUtils.createScaleBitmap(bitmap2, 300, 300);
                        BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", scaledBitmap);
                        // The full-size original is recycled once its scaled copy has been written
                        // to disk.
                        if (!bitmap2.isRecycled())
                            bitmap2.recycle();
                        System.gc();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) != -1) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                        }
                        // The upload always reads the scaled temp file, never the gallery
                        // original.
                        uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Encoding the file runs on a plain background thread; the network call then subscribes on the
     * io scheduler and reports back on the main thread.
     */
    private void uploadFile(final String filePath) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // If the file cannot be encoded, the method returns quietly before any dialog is
                // shown.
                String b64Data = BitmapUtils.base64File(filePath);
                if (b64Data == null) {
                    return;
                }
                FileApi fileApi = ServiceFactory.createNewRetrofitService(FileApi.class, getActivity());
                if (fileApi == null) {
                    return;
                }
                // The progress dialog is a UI operation, so it has to be posted to the main thread
                // from this worker thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showProgressDialog(getActivity(), "正在上传，请稍后...");
                    }
                });
                fileApi.uploadimage("jpg", "test", b64Data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadImgRespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onNext close the progress dialog opened above.
                        DialogUtils.dismissProgressDialog();
                        ToastUtils.showShortToastSafe(GlobalConfig.getContext(), "上传失败,请重新上传");
                    }

                    @Override
                    public void onNext(UploadImgRespData s) {
                        DialogUtils.dismissProgressDialog();
                        if (s.success) {
                            ToastUtils.showShortToastSafe(GlobalConfig.getContext(), "上传成功");
                        } else {
                            ToastUtils.showShortToastSafe(GlobalConfig.getContext(), s.msg);
                            // A rejected upload returns here, so the cached user and the
                            // server-side face stay as they were.
                            return;
                        }
                        String imgurl = s.data.imgurl;
                        // Storing the URL in GlobalConfig lets the next onResume load the new face
                        // even if this view is gone by then.
                        user.face = imgurl;
                        GlobalConfig.setUser(user);
                        // Saving the URL on the server is a separate request whose response is
                        // ignored.
                        saveIconUrl(imgurl);
                        // The view is gone once the page is left; the new face is saved all the same.
                        if (icon != null) {
                            Picasso.with(getActivity()).load(imgurl).placeholder(R.drawable.icon).error(R.drawable.icon).into(icon);
                        }

                    }
                });
            }
        }.start();
    }

    private void saveIconUrl(String iconUrl) {
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
        if (userApi != null) {
            // The save is keyed by the cached user's mobile; the callback receives the response
            // and does nothing with it.
            userApi.saveface(new UpHeadIcon(iconUrl, GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseRespData>() {
                @Override
                public void call(BaseRespData baseRespData) {

                }
            });
        }
    }

    @OnClick(R.id.icon)
    public void onViewClicked() {
        // There are three cases: no login opens the login screen, an empty avatar opens the
        // capture screen under REQ_CODE_CAMERA, and otherwise the avatar is zoomed into the
        // overlay.
        if (!GlobalConfig.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else if (icon.getDrawable() == null) {
            Intent intent2 = new Intent(getActivity(), Main2Activity.class);
            startActivityForResult(intent2, REQ_CODE_CAMERA);
        } else {
            icon.setDrawingCacheEnabled(true);//允许当前控件保存图片
            // createBitmap copies the drawing cache, so the cache can be switched off straight
            // after without losing the snapshot.
            Bitmap bitmap = Bitmap.createBitmap(icon.getDrawingCache());//得到截图
            icon.setDrawingCacheEnabled(false);//禁止当前控件保存图片
            icon.disenable();
            photo.enable();
            if (bitmap != null) {
                photo.setImageBitmap(bitmap);
                prenfram.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                ll_main.setVisibility(View.GONE);
                // The avatar geometry is saved before animaFrom so that every close path returns
                // the photo to the same spot.
                mRectF = icon.getInfo();
                photo.animaFrom(mRectF);
            }
        }
    }

    /**
     * Most entries open the login screen when no user is logged in; settings and customer service
     * open regardless, and the balance entry defers to KuaiSuOnClick.
     */
    @OnClick({R.id.rl_profile_auth, R.id.rl_profile_account, R.id.rl_profile_credit, R.id.rl_profile_recommand, R.id.rl_profile_voucher, R.id.rl_profile_setting, R.id.rl_profile_bank, R.id.rl_profile_kefu, R.id.zhaunghuyuer, R.id.daihuankuan})
    public void onViewClicked1(View view) {
        switch (view.getId()) {

            case R.id.rl_profile_auth:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), ProgressQueryActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_account:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_credit:
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page address is built from the mobile in the snapshot taken in onResume.
                    intent.putExtra("WEBVIEW_URL", "https://api.loanapp.example/credit/" + user.mobile);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_recommand:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), RecommandListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_voucher:
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", "https://api.loanapp.example/auth/prize?apiversion=30807");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_setting:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.rl_profile_bank:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), Credit_YHK_Activity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_kefu:
                startActivity(new Intent(getActivity(), ContactMeActivity.class));
                break;
            case R.id.zhaunghuyuer:
                KuaiSuOnClick();
                break;
            case R.id.daihuankuan:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
        }
    }

    private void KuaiSuOnClick() {
        // Status 1 and -99 both show the same rejection, and 2 means the review is still pending.
        // Any other known status except -1 goes on to the amount check, while a missing status or
        // -1 opens NewCreditActivity.
        AuthRate authStatus = GlobalConfig.getAuthStatus();// 获取认证状态
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("您还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else if (authStatus != null && authStatus.status == 1) {
            new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else if (authStatus != null && authStatus.status == -99) {
            new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else if (authStatus != null && authStatus.status == 2) {
            new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,通过后才可申请提现", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else if (authStatus != null && authStatus.status != -1) {
            // The limit is inclusive: a balance of 599 shows the dialog, while 600 opens
            // FashDrawActivity_4_0.
            if (GlobalConfig.getUser().amount < 600) {
                new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足600,无法选择快速贷功能", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                startActivity(new Intent(getActivity(), FashDrawActivity_4_0.class));
            }
        } else {
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        }
    }

    private void getFocus() {
        // The key listener below only fires while this view or a child has focus, so focus is
        // requested here first.
        getView().setFocusable(true);//可以获得焦点
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();//请求获得焦点
        /*
         * 为当前Fragment设置监听事件
         * 这个监听事件，只有当前Fragment的布局或者子布局获取到焦点的时候
         * 才能执行
         */

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.e("+++++++++++++++", "点击了返回键");
                    // When the overlay is not showing, false is returned so the activity handles
                    // the back key as usual.
                    if (photo.getVisibility() == View.VISIBLE) {
                        photo.animaTo(mRectF, new Runnable() {
                            @Override
                            public void run() {
                                prenfram.setVisibility(View.GONE);
                                photo.setVisibility(View.GONE);
                                icon.setVisibility(View.VISIBLE);
                                ll_main.setVisibility(View.VISIBLE);
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });

    }
}
