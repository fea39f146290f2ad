/*
 * Lets the signed-in user attach a photo plus a username and password, and submit all of them in
 * one request. On open it fetches any photo already stored for the user's mobile number and shows
 * it. Tapping the image either previews the current photo or, when there is none, asks for camera
 * permission and starts CameraActivity. The captured file is compressed, cropped and rewritten off
 * the main thread, then shown in a dialog that offers retake or upload through the base activity,
 * whose onUploadBmp callback replaces the local URI with the returned value. The fields fli,
 * wenjian, zmfiles and filetype carry this state between steps, and the submit request is only
 * sent once no local capture is waiting to be uploaded.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.XueXinWangPic;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.utils.xiangji.CameraActivity;
import com.ralvavio.beixue.utils.xiangji.util.BitmapUtils;
import com.ralvavio.beixue.utils.xiangji.util.CommonUtils;
import com.ralvavio.beixue.utils.xiangji.util.FrescoUtils;
import com.ralvavio.beixue.utils.xiangji.xiangjiBaseActivity;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticationCenterInfoUpload extends xiangjiBaseActivity {

    @BindView(R.id.edit_xuexin_username)
    EditText                        xuexin_username;
    @BindView(R.id.edit_xuexin_password)
    EditText                        xuexin_password;
    @BindView(R.id.iv_upload_pic)
    SimpleDraweeView                upload_pic;
    @BindView(R.id.btn_next)
    Button                          next;

    /**
     * Path handed to the camera, then replaced by the processed file that comes back in
     * onActivityResult.
     */
    File                            mFile;
    String                          fli       = "";
    /**
     * Plain path of the processed capture, read back into a Bitmap when the user confirms upload.
     */
    String                          wenjian   = "";
    /**
     * True from the moment a capture is shown until onUploadBmp accepts its upload; while true,
     * back is blocked in the dialog and submission is refused.
     */
    boolean                         zmfiles   = false;
    /**
     * Stays -1 until the upload button is pressed for a capture, then becomes 100, the only value
     * onUploadBmp acts on; it is never reset.
     */
    int                             filetype  = -1;
    /**
     * Assigned from every response, even one whose success flag is false.
     */
    private BasicData               basic;


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("学信网照片上传");
        initData();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_authentivation_center;
    }

    private void initData() {
        // The loading dialog is kept in the inherited dialogInterface field so that the network
        // callback can dismiss it.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            // The request runs on a new thread and results come back on the main thread, because
            // onNext touches views.
            userApi.Get_xuexinwangPic(authData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = data.data;
                            if(data.success) {
                                SetData(basic);
                            }
                        }
                    });
        }

    }


    private void SetData(BasicData basic) {
        // A missing or empty stored photo leaves fli empty, so a later tap on the image opens the
        // camera instead of the preview.
        if (!StringUtils.isEmpty(basic.xxw_pic)){
            fli = basic.xxw_pic;
            FrescoUtils.load(fli).into(upload_pic);
        }
    }

    @OnClick({R.id.iv_upload_pic, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_pic:
                // Type 1 marks a preview of an existing photo; with no photo yet, the camera opens
                // directly with request code 100.
                if (!fli.isEmpty()){
                    chose_One(1);
                }else{
                    takeone(100);
                }
                break;
            case R.id.btn_next:
                SubmitSFZ();
                break;
        }
    }


    /**
     * Type only changes what tapping the large image does: 1 closes the dialog, 2 (a fresh
     * capture) shows a warning instead.
     */
    private void chose_One(int type) {
        View mView = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        SimpleDraweeView bigpic = (SimpleDraweeView) mView.findViewById(R.id.iv_dialog_big);
        Button chongzhao = (Button) mView.findViewById(R.id.dialog_chongpai);
        Button shangchuan = (Button) mView.findViewById(R.id.dialag_shangchuang);
        FrescoUtils.load(fli).into(bigpic);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(mView).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean response = false;
                // Returning true consumes back, so the dialog stays open while a capture is not
                // yet uploaded; otherwise the default handling closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (zmfiles) {
                        response = true;
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                    }
                }
                return response;
            }
        });

        bigpic.setOnClickListener(v -> {
            if (type == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }
        });


        chongzhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retaking reuses request code 100, so the new picture goes through the same
                // processing in onActivityResult.
                takeone(100);
            }
        });

        shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For a preview of a stored photo, zmfiles is false and this button only closes
                // the dialog.
                if (zmfiles) {
                    Bitmap bitemapFromFile = xiangjiBaseActivity.getBitemapFromFile(wenjian);
                    // If the file cannot be read, nothing is uploaded and zmfiles stays true, so
                    // submission is still refused.
                    if (bitemapFromFile != null) {
                        UpdataImage(bitemapFromFile);
                        // Marks that the next onUploadBmp belongs to this capture.
                        filetype = 100;
                    }

                }

            }
        });
        dialog.show();
    }


    private void takeone(int requestCode) {
        // The camera is started only in onGranted; a denial ends the flow with no change to state.
        com.mylhyl.acp.Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .setDeniedSettingBtn("立即开启")
                                .setDeniedCloseBtn("关闭")
                                .setRationalBtn("确定")
                                .setRationalMessage("使用此功能需要相机权限!")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(AuthenticationCenterInfoUpload.this, CameraActivity.class);
                                mFile = CommonUtils.createImageFile("mFile");
                                // A new target file is created on each grant and its path travels
                                // as a string extra; the camera is capped at 3840 × 2160 =
                                // 8,294,400 pixels.
                                intent.putExtra("file", mFile.toString());
                                intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                                intent.putExtra("hideBounds", false);
                                // 像素
                                intent.putExtra("maxPicturePixels", 3840 * 2160);
                                // requestCode is passed through as is, and
                                // onActivityResult handles only 100.
                                startActivityForResult(intent, requestCode);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK or 200 is handled; a cancel or any other result
        // leaves the previous photo and state untouched.
        if ((resultCode == Activity.RESULT_OK || resultCode == 200) &&
                requestCode == 100) {
            // The camera reports back the path of the file it wrote, which replaces the requested
            // one.
            mFile = new File(data.getStringExtra("file"));
            //压缩,剪切,加载
            Flowable.just(mFile)
                    .map(file -> {
                        //这里进行压缩工作
                        return BitmapUtils.compressToResolution(file, 2073600L);
                    })
                    .map(bitmap -> {
                        //裁剪
                        return BitmapUtils.crop(bitmap);
                    })
                    .map(bitmap -> {
                        //写入bitmap到文件,用于显示在界面中
                        return BitmapUtils.writeBitmapToFile(bitmap, "zmFile");
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        // Runs on the main thread once compress, crop and write all succeed; a
                        // failure in any step shows the retake toast and changes no state.
                        mFile = file;
                        Uri uri = Uri.parse("file://" + mFile.toString());
                        fli = uri.toString();
                        wenjian = mFile.toString();
                        // Evicting the URI from both caches makes Fresco decode the new file even
                        // if the same URI was shown before.
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();  // 从缓存中移除
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        FrescoUtils.load(fli).resize(240, 164).into(upload_pic);
                        // zmfiles is set before the dialog opens, so back is blocked at once and
                        // the type-2 dialog insists on retake or upload.
                        zmfiles = true;
                        chose_One(2);
                    }, e -> ToastUtil.shortShow("图片处理失败,请重新拍照"));
        }

    }

    @Override
    protected void onUploadBmp(String text) {
        super.onUploadBmp(text);
        // Only after an upload started from the dialog does the returned text replace the local
        // URI; clearing zmfiles is what lets SubmitSFZ send.
        if (100 == filetype) {
            fli = text;
            zmfiles = false;
        }
    }

    private void SubmitSFZ() {
        // Both fields are trimmed but not checked, so empty values are sent as they are.
        String name = xuexin_username.getText().toString().trim();
        String password = xuexin_password.getText().toString().trim();
        // Submitting is refused when there is no image source, or while a capture is not yet uploaded.
        if (StringUtils.isEmpty(fli) && !zmfiles) {
            ToastUtils.showShortToast(mActivity, "学信网照片不能为空!");
        } else if (zmfiles) {
            ToastUtils.showShortToast(mActivity, "请上传照片后再进行上传!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The request carries the user's mobile number, the image value in fli, and the two
            // typed credentials.
            XueXinWangPic sb = new XueXinWangPic(GlobalConfig.getUser().mobile, fli, name, password);
            UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
            if (userApi != null) {
                userApi.Updata_xuexinwangPic(sb.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseRespData>() {
                            @Override
                            public void onNext(BaseRespData data) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ToastUtils.showShortToast(mActivity, data.msg);
                                // The server message is shown either way, but the activity only
                                // closes on success.
                                if (data.success) {
                                    finish();
                                }
                            }
                        });
            }


        }
    }


}
