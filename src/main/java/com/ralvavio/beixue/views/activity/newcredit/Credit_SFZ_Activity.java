/*
 * Runs a screen that collects three ID-card photos, held in the zm, fm and sc slots, and submits
 * their URLs. On create it fetches the user's saved record and, for each non-empty image field,
 * fills both that slot's URL and its thumbnail. Tapping a slot asks for the camera permission,
 * then either starts a capture or, if the slot already shows an image, opens it in the full-size
 * `photo` preview animated out of the slot. ImageType is set before every capture and tells
 * onActivityResult and onUploadBmp which slot a result belongs to, while isstatus and testbmp
 * carry a fresh capture until the upload button sends it. Submission needs all three URLs.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.mylhyl.acp.AcpOptions;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.NewCredit_SFRZ;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.utils.BitmapUtils;
import com.ralvavio.beixue.utils.RuleUtils;
import com.ralvavio.beixue.utils.cam.ImageUtil;
import com.ralvavio.beixue.utils.cam.Main2Activity;
import com.ralvavio.beixue.utils.suoluetu.Info;
import com.ralvavio.beixue.utils.suoluetu.PhotoView;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 身份认证
 */

public class Credit_SFZ_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * URL of the zm slot; url_fm and url_sc below are its counterparts. Each is filled either from
     * the fetched record in SetData or by onUploadBmp, and SubmitSFZ refuses to send while any of
     * them is empty.
     */
    private String url_zm;
    private String url_fm;
    private String url_sc;
    /**
     * Thumbnail views for slots 1, 2 and 3, matching the ImageType values. A null drawable in one
     * of them is what makes a tap start a capture instead of a preview.
     */
    private PhotoView imageView_Sfz_zm;
    private PhotoView imageView_Sfz_fm;
    private PhotoView imageView_Sfz_sc;
    private Button buttonSubmit;
    /**
     * Last record returned by initData, stored even when the response's success flag is false.
     */
    private BasicData basic;
    /**
     * Copy of the most recently captured bitmap, separate from the one set on the thumbnail; this
     * copy is what the upload button sends.
     */
    private Bitmap testbmp;
    /**
     * True from a new capture until the upload button consumes it, so each capture is uploaded at
     * most once. Previewing an image that came from the server leaves it false, so nothing is
     * uploaded for it.
     */
    private boolean isstatus=false;
    /**
     * Slot the current capture or preview belongs to: 0 before any tap, then 1, 2 or 3 as set by
     * onClick. It is read later by onActivityResult, onUploadBmp and the retake button.
     */
    private int ImageType = 0;
    @BindView(R.id.photo)
    PhotoView photo;
    @BindView(R.id.chongpai)
    Button chongpai;
    @BindView(R.id.shangchuang)
    Button shangchuang;
    @BindView(R.id.prenfram)
    FrameLayout prenfram;
    /**
     * Position info of the slot the preview last animated from. animaTo uses it to shrink the
     * preview back, so it must be set before any close.
     */
    Info mRectF;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because the fetch's response loads images into the slot
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        initView();
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        initData();
    }

    private void initData() {
        // Shows a loading dialog, then requests the saved record keyed by the signed-in user's
        // mobile number. The request runs on a new thread and the callback on the main thread. The
        // dialog is dismissed on every onNext, but the slots are filled only when success is true.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (api != null)
            api.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = data.data;
                            if (data.success)
                                SetData(basic);
                        }
                    });

    }

    /**
     * Each field is handled independently, so a record with only some images fills only those
     * slots. A filled slot both counts toward submission and, having a drawable, opens in preview
     * when tapped. Only the sc image is center-cropped.
     */
    private void SetData(BasicData basic) {
        if (!StringUtils.isEmpty(basic.face)) {
            url_sc = basic.face;
            Glide.with(mActivity).load(basic.face).centerCrop().into(imageView_Sfz_sc);
        }
        if (!StringUtils.isEmpty(basic.sfz_back)) {
            url_fm = basic.sfz_back;
            Glide.with(mActivity).load(basic.sfz_back).into(imageView_Sfz_fm);
        }
        if (!StringUtils.isEmpty(basic.sfz_front)) {
            url_zm = basic.sfz_front;
            Glide.with(mActivity).load(basic.sfz_front).into(imageView_Sfz_zm);
        }
    }

    private void initView() {
        titleBar.setTitle("身份认证");
        imageView_Sfz_zm = (PhotoView) findViewById(R.id.credit_sfz_zm);

        imageView_Sfz_fm = (PhotoView) findViewById(R.id.credit_sfz_fm);

        imageView_Sfz_sc = (PhotoView) findViewById(R.id.credit_sfz_sc);

        buttonSubmit = (Button) findViewById(R.id.credit_sfz_submit);

        imageView_Sfz_zm.setOnClickListener(this);
        imageView_Sfz_fm.setOnClickListener(this);
        imageView_Sfz_sc.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_sfrz;
    }

    @Override
    public void onClick(View view) {
        // The three image cases differ only in the slot and the ImageType (1, 2, 3) they use.
        // Slots 1 and 2 capture through Main2Activity with request code 1, and slot 3 through
        // ChoosePhoto.
        switch (view.getId()) {

            //身份证正面
            case R.id.credit_sfz_zm:
                com.mylhyl.acp.Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                                        .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                        .setDeniedSettingBtn("立即开启")
                                        .setDeniedCloseBtn("关闭")
                                        .setRationalBtn("确定")
                                        .setRationalMessage("使用此功能需要相机权限!")
                                        .build()
                                , new com.mylhyl.acp.AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // No drawable means the slot is empty, so ImageType is set
                                        // first and a capture starts. Its result then lands in
                                        // slot 1.
                                        if (imageView_Sfz_zm.getDrawable() == null) {
                                            ImageType = 1;
                                            Intent intent = new Intent(mActivity, Main2Activity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            // The drawing cache is copied with Bitmap.createBitmap
                                            // before caching is turned off, since turning it off
                                            // releases the cached bitmap. The preview then takes
                                            // the copy, the slot is hidden, and the preview grows
                                            // from the slot's Info, which is kept in mRectF for
                                            // closing. isstatus is not set, so an existing image
                                            // is not re-uploaded.
                                            imageView_Sfz_zm.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = Bitmap.createBitmap(imageView_Sfz_zm.getDrawingCache());
                                            imageView_Sfz_zm.setDrawingCacheEnabled(false);
                                            imageView_Sfz_zm.disenable();
                                            photo.enable();
                                            if (bitmap != null) {
                                                ImageType = 1;
                                                photo.setImageBitmap(bitmap);
                                                prenfram.setVisibility(View.VISIBLE);
                                                imageView_Sfz_zm.setVisibility(View.GONE);
                                                photo.setVisibility(View.VISIBLE);
                                                mRectF =imageView_Sfz_zm.getInfo();
                                                photo.animaFrom(mRectF);
                                            } else {
                                                ImageType = 1;
                                                Intent intent = new Intent(mActivity, Main2Activity.class);
                                                startActivityForResult(intent, 1);
                                            }

                                        }

                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });

                break;

            //身份证反面
            case R.id.credit_sfz_fm:
                com.mylhyl.acp.Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                                        .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                        .setDeniedSettingBtn("立即开启")
                                        .setDeniedCloseBtn("关闭")
                                        .setRationalBtn("确定")
                                        .setRationalMessage("使用此功能需要相机权限!")
                                        .build()
                                , new com.mylhyl.acp.AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // Same flow as slot 1, with ImageType 2 and the fm slot.
                                        if (imageView_Sfz_fm.getDrawable() == null) {
                                            ImageType = 2;
                                            Intent intent = new Intent(mActivity, Main2Activity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            imageView_Sfz_fm.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = Bitmap.createBitmap(imageView_Sfz_fm.getDrawingCache());
                                            imageView_Sfz_fm.setDrawingCacheEnabled(false);
                                            imageView_Sfz_fm.disenable();
                                            photo.enable();
                                            if (bitmap != null) {
                                                ImageType = 2;
                                                photo.setImageBitmap(bitmap);
                                                prenfram.setVisibility(View.VISIBLE);
                                                imageView_Sfz_fm.setVisibility(View.GONE);
                                                photo.setVisibility(View.VISIBLE);
                                                mRectF =imageView_Sfz_fm.getInfo();
                                                photo.animaFrom(mRectF);
                                            } else {
                                                ImageType = 2;
                                                Intent intent = new Intent(mActivity, Main2Activity.class);
                                                startActivityForResult(intent, 1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });

                break;

            //手持身份证
            case R.id.credit_sfz_sc:
                com.mylhyl.acp.Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                                        .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                        .setDeniedSettingBtn("立即开启")
                                        .setDeniedCloseBtn("关闭")
                                        .setRationalBtn("确定")
                                        .setRationalMessage("使用此功能需要相机权限!")
                                        .build()
                                , new com.mylhyl.acp.AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // Same flow as slot 1, with ImageType 3, the sc slot, and
                                        // ChoosePhoto starting the capture instead of
                                        // Main2Activity.
                                        if (imageView_Sfz_sc.getDrawable() == null) {
                                            ImageType = 3;
                                            ChoosePhoto();
                                        } else {
                                            imageView_Sfz_sc.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = Bitmap.createBitmap(imageView_Sfz_sc.getDrawingCache());
                                            imageView_Sfz_sc.setDrawingCacheEnabled(false);
                                            imageView_Sfz_sc.disenable();
                                            photo.enable();
                                            if (bitmap != null) {
                                                ImageType = 3;
                                                photo.setImageBitmap(bitmap);
                                                prenfram.setVisibility(View.VISIBLE);
                                                imageView_Sfz_sc.setVisibility(View.GONE);
                                                photo.setVisibility(View.VISIBLE);
                                                mRectF =imageView_Sfz_sc.getInfo();
                                                photo.animaFrom(mRectF);
                                            } else {
                                                ImageType = 3;
                                                ChoosePhoto();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });

                break;

            case R.id.credit_sfz_submit:
                SubmitSFZ();
                break;
            default:
                break;

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is a Main2Activity capture whose file path arrives in the "url" extra. An
        // absent intent or an empty path changes nothing.
        if (requestCode == 1) {
            if (data != null) {
                String imagePath = data.getStringExtra("url");
                if (!StringUtils.isEmpty(imagePath)) {

                    // Decoding is bounded to 95% of the screen, truncated to int, so a 1080×1920
                    // screen gives limits of 1026×1824. The result is then turned a fixed -90
                    // degrees, unlike the REQUEST_TAKE_PHOTO branch, which uses the angle recorded
                    // in the file.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(imagePath, (int) (RuleUtils.getScreenWidth(this) * 0.95f), (int) (RuleUtils.getScreenHeight(this) * 0.95f));
                    bitmap = ImageUtil.getRotateBitmap(bitmap, -90.0F);
                    // ImageType picks the slot that shows the new bitmap. In every branch a copy
                    // goes to testbmp and isstatus is set, so the upload button will send it, and
                    // the preview opens.
                    if (ImageType==1){
                        imageView_Sfz_zm.setImageBitmap(bitmap);
                        testbmp = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(testbmp);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF =imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    }else if(ImageType==2) {
                        imageView_Sfz_fm.setImageBitmap(bitmap);
                        testbmp = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(testbmp);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF =imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    }else if(ImageType==3) {
                        imageView_Sfz_sc.setImageBitmap(bitmap);
                        testbmp = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(testbmp);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF =imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    }
                }
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // 拍照
            File screenshot = null;
            // getPhoto failures are caught and leave screenshot null, in which case nothing is
            // shown and no file is touched.
            try {
                screenshot = mCapturePhotoHelper.getPhoto();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (screenshot != null) {
                // A result other than RESULT_OK deletes the file, if it exists, instead of showing
                // it.
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(screenshot, (int) (RuleUtils.getScreenWidth(this) * 0.95f), (int) (RuleUtils.getScreenHeight(this) * 0.95f));
                    if (bitmap != null) {
                        // Rotation is applied only when the angle read from the file is non-zero;
                        // an angle of 0 leaves the decoded bitmap as it is.
                        int degree = BitmapUtils.getBitmapDegree(screenshot.getAbsolutePath());
                        if (degree != 0) {
                            bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, degree);
                        }
                        // This branch always fills the sc slot, whatever ImageType holds, and
                        // otherwise mirrors the request-code-1 branch.
                        imageView_Sfz_sc.setImageBitmap(bitmap);
                        testbmp = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(testbmp);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF =imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    }
                } else if (screenshot.exists()) {
                    screenshot.delete();
                }
            }
        } else {
            // Any other request code goes to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
    /**
     * Fields are checked in the order zm, fm, sc, and only the first empty one is reported. With
     * fm and sc both empty, only the fm message appears.
     */
    private void SubmitSFZ() {
        if (StringUtils.isEmpty(url_zm)) {
            ToastUtils.showShortToast(mActivity, "身份证正面不能为空!");
        } else if (StringUtils.isEmpty(url_fm)) {
            ToastUtils.showShortToast(mActivity, "身份证反面不能为空!");
        } else if (StringUtils.isEmpty(url_sc)) {
            ToastUtils.showShortToast(mActivity, "手持身份证不能为空!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // Built before the thread starts from the URL strings held at this moment, so a later
            // onUploadBmp does not change what this submission sends.
            final NewCredit_SFRZ data = new NewCredit_SFRZ(GlobalConfig.getUser().mobile, url_zm, url_fm, url_sc);
            // short delay before submitting
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1500);
                        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                        // The request is started from the delay thread, but observeOn keeps the
                        // callback on the main thread, where dismissing the dialog, the toast and
                        // finish must run. The server's msg is shown either way, and the screen
                        // closes only on success.
                        if (api != null)
                        api.Updata_newCredit_Sfz(data.decode())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(BaseRespData data) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtils.showShortToast(mActivity, data.msg);
                                        if (data.success)
                                            finish();
                                    }
                                });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onUploadBmp(String bmp) {
        super.onUploadBmp(bmp);
        if (ImageType==1){
            url_zm = bmp;
        }else if (ImageType==2){
            url_fm = bmp;
        }else if (ImageType==3){
            url_sc = bmp;
        }
    }

    @Override
    public void onBackPressed() {
        if (photo.getVisibility()==View.VISIBLE)
            photo.animaTo(mRectF, new Runnable() {
                @Override
                public void run() {
                    prenfram.setVisibility(View.GONE);
                    photo.setVisibility(View.GONE);
                    imageView_Sfz_fm.setVisibility(View.VISIBLE);
                    imageView_Sfz_zm.setVisibility(View.VISIBLE);
                    imageView_Sfz_sc.setVisibility(View.VISIBLE);
                }
            });
        else
        super.onBackPressed();
    }
    @OnClick({R.id.photo, R.id.chongpai, R.id.shangchuang})
    public void onViewClicked(View view) {
        // Every case ends by shrinking the preview back into mRectF and restoring the three slots,
        // the same steps onBackPressed uses.
        switch (view.getId()) {
            case R.id.photo:
                photo.animaTo(mRectF , new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        imageView_Sfz_fm.setVisibility(View.VISIBLE);
                        imageView_Sfz_zm.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.chongpai:
                // Retake reuses ImageType to start the same kind of capture for the same slot.
                // With ImageType 0 nothing starts, but the preview still closes.
                if (ImageType==1) {
                    ImageType = 1;
                    Intent intent = new Intent(mActivity, Main2Activity.class);
                    startActivityForResult(intent, 1);
                }else if (ImageType==2) {
                    ImageType = 2;
                    Intent intent = new Intent(mActivity, Main2Activity.class);
                    startActivityForResult(intent, 1);
                }else if (ImageType==3) {
                    ImageType = 3;
                    ChoosePhoto();
                }
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        imageView_Sfz_fm.setVisibility(View.VISIBLE);
                        imageView_Sfz_zm.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.shangchuang:
                // Uploads happen only for a fresh capture, and clearing isstatus afterwards stops
                // a second tap from sending the same bitmap again.
                if (isstatus) {
                    UpdataImage(testbmp);
                    isstatus=false;
                }
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        imageView_Sfz_fm.setVisibility(View.VISIBLE);
                        imageView_Sfz_zm.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }
}
