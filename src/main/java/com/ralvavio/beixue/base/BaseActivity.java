package com.ralvavio.beixue.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.http.FileApi;
import com.ralvavio.beixue.api.response.UploadImgRespData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.utils.BitmapUtils;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.RuleUtils;
import com.ralvavio.beixue.widgit.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds ButterKnife and sets up the
 * title bar with id title_bar when the layout has one. Also takes photos (ChoosePhoto) and
 * uploads images (UpdataImage); the results come back through onReturnBmp and onUploadBmp.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code of the camera started by ChoosePhoto (0x1111).
     */
    protected static final int REQUEST_TAKE_PHOTO = 4369;

    protected TitleBar titleBar;
    protected Activity mActivity;
    /**
     * The loading dialog subclasses show with DialogUIUtils.showLoading(...).show().
     */
    protected DialogInterface dialogInterface;
    protected CapturePhotoHelper mCapturePhotoHelper;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mCapturePhotoHelper = new CapturePhotoHelper(this, REQUEST_TAKE_PHOTO);
        if (savedInstanceState != null && savedInstanceState.getString("PHOTO") != null) {
            // the screen was recreated while the camera was open: its result goes to this file
            mCapturePhotoHelper.mPhoto = new File(savedInstanceState.getString("PHOTO"));
        }
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            initTitleBar(this, titleBar);
        }
    }

    /**
     * The same title bar MeOrderActivity and NewCreditActivity build by hand: drawn under a
     * transparent status bar, app colour, white title and a "返回" button that finishes the screen.
     */
    static void initTitleBar(final Activity activity, TitleBar titleBar) {
        boolean immersive = false;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        }
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(activity.getResources().getColor(R.color.global));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCapturePhotoHelper.getPhoto() != null) {
            outState.putString("PHOTO", mCapturePhotoHelper.getPhoto().getPath());
        }
    }

    /**
     * Opens the camera. The photo comes back in onActivityResult with request code REQUEST_TAKE_PHOTO.
     */
    protected void ChoosePhoto() {
        mCapturePhotoHelper.capture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // Decoded within 95% of the screen and turned upright, as Credit_SFZ_Activity does
            // with its own captures. The bitmap is shown first, then uploaded.
            File photo = mCapturePhotoHelper.getPhoto();
            if (photo == null) {
                return;
            }
            Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(photo, (int) (RuleUtils.getScreenWidth(this) * 0.95f), (int) (RuleUtils.getScreenHeight(this) * 0.95f));
            if (bitmap != null) {
                int degree = BitmapUtils.getBitmapDegree(photo.getAbsolutePath());
                if (degree != 0) {
                    bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, degree);
                }
                onReturnBmp(bitmap);
                UpdataImage(bitmap);
            }
        }
    }

    /**
     * Uploads the bitmap as a JPEG through attachment/uploadImage, like the fragments' uploadFile.
     * On success the server address is passed to onUploadBmp.
     */
    protected void UpdataImage(final Bitmap bitmap) {
        // Encoding runs off the main thread; the progress dialog is shown on the UI thread and
        // dismissed by both onNext and onError.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                FileApi fileApi = ServiceFactory.createNewRetrofitService(FileApi.class, mActivity);
                if (fileApi == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showProgressDialog(mActivity, "正在上传，请稍后...");
                    }
                });
                fileApi.uploadimage("jpg", "test", base64).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadImgRespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.dismissProgressDialog();
                        ToastUtils.showShortToastSafe(mActivity, "上传失败,请重新上传");
                    }

                    @Override
                    public void onNext(UploadImgRespData s) {
                        DialogUtils.dismissProgressDialog();
                        if (s.success) {
                            ToastUtils.showShortToastSafe(mActivity, "上传成功");
                            onUploadBmp(s.data.imgurl);
                        } else {
                            ToastUtils.showShortToastSafe(mActivity, s.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Called with the server address of an image uploaded by UpdataImage.
     */
    protected void onUploadBmp(String url) {
    }

    /**
     * Called with the photo taken by ChoosePhoto, before it is uploaded.
     */
    protected void onReturnBmp(Bitmap bitmap) {
    }

    /**
     * Starts the camera with a file of the app as output, shared through the FileProvider.
     */
    public static class CapturePhotoHelper {
        private final Activity mActivity;
        private final int mRequestCode;
        private File mPhoto;

        public CapturePhotoHelper(Activity activity, int requestCode) {
            mActivity = activity;
            mRequestCode = requestCode;
        }

        public void capture() {
            mPhoto = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".jpg");
            try {
                mPhoto.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", mPhoto);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, mRequestCode);
        }

        /**
         * The file of the last capture; null before ChoosePhoto.
         */
        public File getPhoto() {
            return mPhoto;
        }
    }
}
