/*
 * Collects three identity card photos (front, back and a handheld shot) and submits their stored
 * locations with the user's mobile number. On start it fetches the user's saved data and shows any
 * images already on file. Tapping an empty slot opens a camera. The result is compressed, and
 * cropped for the two card sides, off the main thread, then previewed and held as pending until
 * the user uploads it from a preview dialog; onUploadBmp then swaps the local URI for the uploaded
 * value and clears the pending flag. Each slot's state lives in parallel fields (fli, wenjian and
 * the files flags), and submit is refused while any slot is empty or still pending.
 */
package com.ralvavio.beixue.utils.xiangji;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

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
import com.ralvavio.beixue.api.request.NewCredit_SFRZ;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.utils.xiangji.util.BitmapUtils;
import com.ralvavio.beixue.utils.xiangji.util.CommonUtils;
import com.ralvavio.beixue.utils.xiangji.util.FrescoUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_SFZ1_Activity extends xiangjiBaseActivity {
    /**
     * Slot of the image being uploaded: 100 front, 101 back, 200 handheld, -1 before any upload.
     * The dialogs' upload buttons set it and onUploadBmp reads it; it is never reset, so a later
     * upload callback goes to the last chosen slot.
     */
    int filetype = -1;
    String fli1 = "";
    String fli2 = "";
    String fli3 = "";
    /**
     * Plain file path of each slot's processed capture, read back into a bitmap when the preview
     * dialog's upload button is pressed.
     */
    String wenjian1 = "";
    String wenjian2 = "";
    String wenjian3 = "";
    /**
     * True from a finished capture until onUploadBmp accepts its upload. While true, the preview
     * dialog swallows the back key and SubmitSFZ refuses to send.
     */
    boolean zmfiles = false;
    boolean fmfiles = false;
    boolean scfiles = false;
    /**
     * Scratch file shared by all capture paths; each capture overwrites it, and the processing
     * pipeline replaces it with the written result.
     */
    File mFile;
    /**
     * Last response data from initData, stored even when the request was not successful.
     */
    private BasicData basic;
    @BindView(R.id.sfz_zm)
    SimpleDraweeView sfzZm;
    @BindView(R.id.sfz_fm)
    SimpleDraweeView sfzFm;
    @BindView(R.id.szf_sc)
    SimpleDraweeView szfSc;
    @BindView(R.id.credit_sfz_submit)
    Button creditSfzSubmit;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("身份证");
        initData();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_credit_sfz;
    }

    private void initData() {
        // The loading dialog is kept in the inherited dialogInterface field so the subscriber can
        // dismiss it later.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        // The request is keyed by the logged-in user's mobile number, and the result of decode()
        // is what the API call receives.
        final AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            // The request runs on a new thread and is delivered on the main thread, because onNext
            // touches the views.
            userApi.Get_newCredit_Jbxx(authData.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> basicDataResponseData) {
                            // The spinner is dismissed before success is checked so a failed
                            // response does not leave it showing; only a successful response fills
                            // the slots.
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = basicDataResponseData.data;
                            if (basicDataResponseData.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    private void SetData(BasicData b) {
        // A slot is filled only when the server value is not null or blank. An absent image leaves
        // its field as the empty string, so a tap on that slot goes straight to the camera.
        if (!StringUtils.isSpace(b.sfz_front)) {
            fli1 = b.sfz_front;
            FrescoUtils.load(fli1).into(sfzZm);
        }
        if (!StringUtils.isSpace(b.sfz_back)) {
            fli2 = b.sfz_back;
            FrescoUtils.load(fli2).into(sfzFm);
        }
        if (!StringUtils.isSpace(b.face)) {
            fli3 = b.face;
            FrescoUtils.load(fli3).into(szfSc);
        }

    }

    @OnClick({R.id.sfz_zm, R.id.sfz_fm, R.id.szf_sc, R.id.credit_sfz_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            身份证正面
            case R.id.sfz_zm:
                // A non-empty slot opens its preview in mode 1, where tapping the picture just
                // closes it; an empty slot goes straight to the custom camera with request code
                // 100.
                if (!fli1.isEmpty()) {
                    chose_One(1);
                } else {
                    takeone(100);
                }
                break;
//            身份证反面
            case R.id.sfz_fm:
                if (!fli2.isEmpty()) {
                    chone_Two(1);
                } else {
                    takeone(101);
                }
                break;
//            手持身份证照
            case R.id.szf_sc:
                if (!fli3.isEmpty()) {
                    chone_Three(1);
                } else {
                    // The handheld photo uses the system camera instead of CameraActivity, so
                    // camera permission is requested here and the result arrives with request code
                    // 200.
                    com.mylhyl.acp.Acp.getInstance(mActivity)
                            .request(new AcpOptions.Builder()
                                    .setPermissions(new String[]{Manifest.permission.CAMERA})
                                    .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                    .setDeniedSettingBtn("立即开启")
                                    .setDeniedCloseBtn("关闭")
                                    .setRationalBtn("确定")
                                    .setRationalMessage("使用此功能需要相机权限!")
                                    .build(), new AcpListener() {

                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    mFile = CommonUtils.createImageFile("mFile");
                                    // The authority must match this app's FileProvider declaration
                                    // or getUriForFile throws. The content URI lets another app
                                    // write into a file that is private to this app.
                                    Uri uri = FileProvider.getUriForFile(Credit_SFZ1_Activity.this, getPackageName() + ".FileProvider", mFile);
                                    // grant the camera apps access to the output uri.

                                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    // Each activity the package manager lists for the capture
                                    // intent gets read and write access to the URI, since the user
                                    // may pick any of them.
                                    for (ResolveInfo resolveInfo : resInfoList) {
                                        String packageName = resolveInfo.activityInfo.packageName;
                                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    }
                                    grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // With EXTRA_OUTPUT set, the camera writes the full-size photo
                                    // to mFile instead of returning a thumbnail in the result
                                    // intent.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, 200);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {

                                }
                            });
                }
                break;
            case R.id.credit_sfz_submit:
                // All checks run locally before any network call is made.
                SubmitSFZ();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the front image from fli1 in a dialog with retake and upload buttons. Type 1 is a
     * plain preview of an existing image that closes on a tap. Type 2 follows a new capture and
     * keeps the dialog open until the user retakes or uploads.
     */
    private void chose_One(final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        SimpleDraweeView view1 = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        Button button1 = (Button) inflate.findViewById(R.id.dialog_chongpai);
        Button button2 = (Button) inflate.findViewById(R.id.dialag_shangchuang);

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(inflate).create();
        FrescoUtils.load(fli1).into(view1);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Returning true consumes the back key, so the dialog cannot be closed that way while
            // a front capture is pending; otherwise the default back handling closes it.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (zmfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        result = true;
                    }
                    return result;
                }
                return result;
            }
        });

        // In mode 2 a tap on the picture only repeats the reminder to upload or retake.
        view1.setOnClickListener(v -> {
            if (type == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }

        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake closes this preview and reopens the custom camera for the front slot; the
                // new result opens a fresh dialog.
                dialog.dismiss();
                takeone(100);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Upload acts only on a pending capture. With no pending file, or if the bitmap
                // cannot be read, the dialog just closes and the flag keeps its value.
                if (zmfiles) {
                    Bitmap bmp = getBitemapFromFile(wenjian1);
                    if (bmp != null) {
                        UpdataImage(bmp);
                        // Records the slot so that onUploadBmp can put the returned value into
                        // fli1 and clear zmfiles.
                        filetype = 100;
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Same dialog as chose_One, but for the back slot. It is driven by fli2, fmfiles and wenjian2,
     * and its retake button uses request code 101.
     */
    private void chone_Two(final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        SimpleDraweeView view1 = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        Button button1 = (Button) inflate.findViewById(R.id.dialog_chongpai);
        Button button2 = (Button) inflate.findViewById(R.id.dialag_shangchuang);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(inflate).create();
        FrescoUtils.load(fli2).into(view1);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (fmfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        result = true;
                    }
                    return result;
                }
                return result;
            }
        });
        view1.setOnClickListener(v -> {
            if (type == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }

        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takeone(101);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (fmfiles) {
                    Bitmap bmp = getBitemapFromFile(wenjian2);
                    if (bmp != null) {
                        UpdataImage(bmp);
                        filetype = 101;
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Same dialog for the handheld slot, driven by fli3, scfiles and wenjian3. Its retake button
     * repeats the system camera flow from onViewClicked instead of calling takeone, so the result
     * again arrives as request code 200.
     */
    private void chone_Three(final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        SimpleDraweeView view1 = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        Button button1 = (Button) inflate.findViewById(R.id.dialog_chongpai);
        Button button2 = (Button) inflate.findViewById(R.id.dialag_shangchuang);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(inflate).create();
        FrescoUtils.load(fli3).into(view1);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (scfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        result = true;
                    }
                    return result;
                }
                return result;
            }
        });
        view1.setOnClickListener(v -> {
            if (type == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }

        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                com.mylhyl.acp.Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .setDeniedSettingBtn("立即开启")
                                .setDeniedCloseBtn("关闭")
                                .setRationalBtn("确定")
                                .setRationalMessage("使用此功能需要相机权限!")
                                .build(), new AcpListener() {

                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                mFile = CommonUtils.createImageFile("mFile");
                                Uri uri = FileProvider.getUriForFile(Credit_SFZ1_Activity.this, getPackageName() + ".FileProvider", mFile);
                                // grant the camera apps access to the output uri.

                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                                grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 200);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (scfiles) {
                    Bitmap bmp = getBitemapFromFile(wenjian3);
                    if (bmp != null) {
                        UpdataImage(bmp);
                        // 200 matches the request code of the handheld capture, and onUploadBmp
                        // uses it to pick fli3.
                        filetype = 200;
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Opens CameraActivity to take the photo into mFile. requestCode is 100 for
     * the front or 101 for the back, and onActivityResult branches on it. Permission denial does
     * nothing.
     */
    private void takeone(final int requestCode) {
        com.mylhyl.acp.Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                        .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                        .setDeniedSettingBtn("立即开启")
                        .setDeniedCloseBtn("关闭")
                        .setRationalBtn("确定")
                        .setRationalMessage("使用此功能需要相机权限!")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // CameraActivity receives the output path as a string, and
                        // onActivityResult reads the final path back from the "file" extra.
                        Intent intent = new Intent(Credit_SFZ1_Activity.this, CameraActivity.class);
                        mFile = CommonUtils.createImageFile("mFile");
                        intent.putExtra("file", mFile.toString());
                        intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        intent.putExtra("hideBounds", false);
                        // The cap of 8294400 pixels is four times the 1920 * 1080 budget that the
                        // result is compressed to afterwards.
                        intent.putExtra("maxPicturePixels", 8294400);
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
        // Both RESULT_OK and the literal 200 count as success; any other result code, including a
        // cancel, leaves every slot unchanged.
        if (resultCode == RESULT_OK || resultCode == 200) {
            if (requestCode == 100) {
                // The custom camera reports the saved path in the "file" extra. The pipeline
                // compresses to a budget of 1920 * 1080 = 2073600 pixels, crops, and writes the
                // bitmap under the name zmFile on the io scheduler, then handles the result on the
                // main thread.
                mFile = new File(data.getStringExtra("file"));
                // Any failure in the compress, crop or write step lands in the error handler,
                // which only shows a toast and leaves the slot as it was.
                Flowable.just(mFile)
                        .map(f -> BitmapUtils.compressToResolution(f, 1920 * 1080))
                        .map(BitmapUtils::crop)
                        .map(b -> BitmapUtils.writeBitmapToFile(b, "zmFile"))    /* 将bitmap文件写出到file */
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(f -> {
                            mFile = f;
                            String pathString = "file://" + mFile.toString();
                            Uri uri = Uri.parse(pathString);
                            fli1 = uri.toString();
                            wenjian1 = mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(uri);
                            imagePipeline.evictFromDiskCache(uri);
                            // The thumbnail is decoded at 240 x 164.
                            FrescoUtils.load(fli1).resize(240, 164).into(sfzZm);
                            // Setting zmfiles before chose_One(2) makes the new dialog block the
                            // back key until this capture is uploaded.
                            zmfiles = true;
                            chose_One(2);
                        }, e -> ToastUtil.shortShow("图片处理失败,请重新拍照"));
            } else if (requestCode == 101) {
                // Back side: same pipeline as the front, written under fmFile, stored in fli2 and
                // wenjian2, then previewed with chone_Two(2).
                mFile = new File(data.getStringExtra("file"));
                Flowable.just(mFile)
                        .map(f -> BitmapUtils.compressToResolution(f, 1920 * 1080))
                        .map(BitmapUtils::crop)
                        .map(b -> BitmapUtils.writeBitmapToFile(b, "fmFile"))    /* 将bitmap文件写出到file */
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(f -> {
                            mFile = f;
                            String pathString = "file://" + mFile.toString();
                            Uri uri = Uri.parse(pathString);
                            fli2 = uri.toString();
                            wenjian2 = mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(uri);
                            imagePipeline.evictFromDiskCache(uri);
                            FrescoUtils.load(fli2).resize(240, 164).into(sfzFm);
                            fmfiles = true;
                            chone_Two(2);
                        }, e -> ToastUtil.shortShow("图片处理失败,请重新拍照"));
            } else if (requestCode == 200) {
                // The system camera returns no "file" extra, so the input comes from
                // createImageFile("mFile"), the same call that made the camera's output file.
                // Unlike the card sides, this photo is compressed but not cropped before being
                // written under scFile.
                mFile = CommonUtils.createImageFile("mFile");
                Flowable.just(mFile)
                        .map(f -> BitmapUtils.compressToResolution(f, 1920 * 1080))
                        .map(b -> BitmapUtils.writeBitmapToFile(b, "scFile"))    /* 将bitmap文件写出到file */
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(f -> {
                            mFile = f;
                            String pathString = "file://" + mFile.toString();
                            Uri uri = Uri.parse(pathString);
                            fli3 = uri.toString();
                            wenjian3 = mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(uri);
                            imagePipeline.evictFromDiskCache(uri);
                            FrescoUtils.load(fli3).resize(240, 164).into(szfSc);
                            scfiles = true;
                            chone_Three(2);
                        }, e -> ToastUtil.shortShow("图片处理失败,请重新拍照"));
            }
        }
    }

    @Override
    protected void onUploadBmp(String strfile) {
        super.onUploadBmp(strfile);
        // The string given to onUploadBmp replaces the slot's local URI, so submit sends it
        // instead. Clearing the pending flag unblocks the back key and SubmitSFZ. While filetype
        // is still -1, nothing is assigned.
        if (100 == filetype) {
            fli1 = strfile;
            zmfiles = false;
        }
        if (101 == filetype) {
            fli2 = strfile;
            fmfiles = false;
        }
        if (200 == filetype) {
            fli3 = strfile;
            scfiles = false;
        }
        Log.d("--------11-----------", strfile);
    }


    private void SubmitSFZ() {
        // A slot passes if it has a value or a pending capture. The first empty slot stops the
        // submit with its own message; a capture not yet uploaded stops it too.
        if (StringUtils.isSpace(fli1) && !zmfiles) {
            ToastUtils.showShortToast(mActivity, "身份证正面不能为空!");
            return;
        }
        if (StringUtils.isSpace(fli2) && !fmfiles) {
            ToastUtils.showShortToast(mActivity, "身份证反面不能为空!");
            return;
        }
        if (StringUtils.isSpace(fli3) && !scfiles) {
            ToastUtils.showShortToast(mActivity, "手持身份证不能为空!");
            return;
        }
        if (zmfiles || fmfiles || scfiles) {
            ToastUtils.showShortToast(mActivity, "请上传照片后再进行上传!");
            return;
        }
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        // Only the mobile number and the three location strings are sent, not the images. By this
        // point each string is either a server value or an uploaded one.
        final NewCredit_SFRZ data = new NewCredit_SFRZ(GlobalConfig.getUser().mobile, fli1, fli2, fli3);
        // The request is started from a new thread after a 1500 ms sleep, and the loading dialog
        // stays up through the wait.
        new Thread() {
            public void run() {
                super.run();
                try {
                    sleep(1500);
                    // The service is created on that worker thread, and results are again
                    // delivered on the main thread for the dialog, toast and finish.
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    if (userApi != null) {
                        userApi.Updata_newCredit_Sfz(data.decode())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(BaseRespData baseRespData) {
                                        // The server message is shown either way. Only success
                                        // closes the screen, so after a failure the user stays
                                        // here and can resubmit.
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtils.showShortToast(mActivity, baseRespData.msg);
                                        if (baseRespData.success) {
                                            finish();
                                        }
                                    }
                                });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
