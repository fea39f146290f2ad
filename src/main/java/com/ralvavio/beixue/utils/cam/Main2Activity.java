/*
 * Full-screen camera screen. On create it sizes the preview surface to the screen, then after 100
 * ms asks CameraInterface to open the camera, with this activity as the callback. When
 * cameraHasOpened fires, it starts the preview at the screen ratio. The shutter button calls
 * doTakePicture, and showPicture puts a captured bitmap in an overlay. Confirming returns the
 * stored path under "url" with result code 1, and rejecting hides the overlay.
 */
package com.ralvavio.beixue.utils.cam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavio.beixue.R;

public class Main2Activity extends Activity implements CameraInterface.CamOpenOverCallback {

    CameraSurfaceView surfaceView = null;
    Button shutterBtn;
    /**
     * Stays -1 until initViewParams runs, so it must be set before cameraHasOpened starts the
     * preview.
     */
    float previewRate = -1f;
    /**
     * Set in onCreate before the delayed runnable is posted, because the runnable reads it as the
     * open-camera callback.
     */
    public static Main2Activity instance;
    ImageView showimg;
    /**
     * 定义布局
     */
    private RelativeLayout activity_main2, layout;
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10;
    private ImageView showsimage;
    private Button btn_ok, btn_no;
    private String url = "";
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The created object is discarded, and the camera is reached only later through
        // CameraInterface.getInstance() in the delayed runnable.
        new CameraInterface();
        initUI();
        // Depends on surfaceView and shutterBtn, which initUI has just looked up.
        initViewParams();

        instance = this;
        // Opening the camera waits 100 ms, and by then previewRate and the surface size are
        // already set.
        mHandler.postDelayed(mRunnable, 100);

    }

    @Override
    protected void onDestroy() {

        // Removes a pending open request, so the camera is not opened for an activity that is
        // already destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Keeps the path for click_ok and makes the preview overlay visible.
     */
    public void showPicture(String path, Bitmap bitmap) {

        url = path;
        this.bitmap = bitmap;
        showsimage.setImageBitmap(bitmap);
        layout.setVisibility(View.VISIBLE);

    }

    /**
     * Only hides the overlay: url and bitmap keep their last values until the next showPicture.
     */
    public void click_no(View v) {
        layout.setVisibility(View.GONE);
    }

    /**
     * url is empty if showPicture was never called.
     */
    public void click_ok(View v) {
        Intent i = new Intent();
        i.putExtra("url", url);
        // Uses result code 1, not RESULT_OK (-1), so the calling screen has to check for 1.
        setResult(1, i);
        finish();
    }

    private void initUI() {
        surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
        shutterBtn = (Button) findViewById(R.id.btn_shutter);
        shutterBtn.setOnClickListener(new BtnListeners());
        //给旋转动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                this, R.anim.rotate_right);
        // Keeps the final rotated pose after the animation ends, and all ten labels share this one
        // Animation object.
        hyperspaceJumpAnimation.setFillAfter(true);
        showimg = (ImageView) findViewById(R.id.imageshow);
        //初始化布局
        text1 = (TextView) findViewById(R.id.textfangxiang1);
        text2 = (TextView) findViewById(R.id.textfangxiang2);
        text3 = (TextView) findViewById(R.id.textfangxiang3);
        text4 = (TextView) findViewById(R.id.textfangxiang4);
        text5 = (TextView) findViewById(R.id.textfangxiang5);
        text6 = (TextView) findViewById(R.id.textfangxiang6);
        text7 = (TextView) findViewById(R.id.textfangxiang7);
        text8 = (TextView) findViewById(R.id.textfangxiang8);
        text9 = (TextView) findViewById(R.id.textfangxiang9);
        text10 = (TextView) findViewById(R.id.textfangxiang10);

        text1.setAnimation(hyperspaceJumpAnimation);
        text2.setAnimation(hyperspaceJumpAnimation);
        text3.setAnimation(hyperspaceJumpAnimation);
        text4.setAnimation(hyperspaceJumpAnimation);
        text5.setAnimation(hyperspaceJumpAnimation);
        text6.setAnimation(hyperspaceJumpAnimation);
        text7.setAnimation(hyperspaceJumpAnimation);
        text8.setAnimation(hyperspaceJumpAnimation);
        text9.setAnimation(hyperspaceJumpAnimation);
        text10.setAnimation(hyperspaceJumpAnimation);
        activity_main2 = (RelativeLayout) findViewById(R.id.activity_main2);

        showsimage = (ImageView) findViewById(R.id.showtheimage);
        layout = (RelativeLayout) findViewById(R.id.showlayout);
    }

    private void initViewParams() {
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = DisplayUtils.getScreenMetrics(this);
        // Stretches the preview surface to the screen's full pixel size.
        params.width = p.x;
        params.height = p.y;
        previewRate = DisplayUtils.getScreenRate(this); //默认全屏的比例预览
        surfaceView.setLayoutParams(params);

        //手动设置拍照按钮的大小为80dip×80dip
        ViewGroup.LayoutParams p2 = shutterBtn.getLayoutParams();
        // Converts 80 dip to pixels for this screen's density, so the button has the same physical
        // size on every screen.
        p2.width = DisplayUtils.dip2px(this, 80);
        p2.height = DisplayUtils.dip2px(this, 80);
        shutterBtn.setLayoutParams(p2);
    }

    //延时打开相机
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            CameraInterface.getInstance().doOpenCamera(Main2Activity.instance);
        }
    };

    @Override
    public void cameraHasOpened() {
        // Runs as the callback once the camera is open, and starts the preview on the surface's
        // holder with the full-screen ratio.
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        CameraInterface.getInstance().doStartPreview(holder, previewRate);
    }

    private class BtnListeners implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CameraInterface.getInstance().doTakePicture();
        }
    }

}
