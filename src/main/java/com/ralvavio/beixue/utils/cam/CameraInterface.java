/*
 * Models a camera as three states: doOpenCamera marks it open and calls back, doStartPreview
 * records the holder and rate only when open, and doTakePicture acts only while previewing. A shot
 * fills a bitmap with a fixed colour, saves it as a JPEG in FileUtil.getTmpPath, and passes the
 * path and bitmap to Main2Activity's static instance when one exists. getInstance returns the most
 * recently constructed object.
 */
package com.ralvavio.beixue.utils.cam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.ralvavio.beixue.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera hardware: opening and preview only record state; a shot is a real
 * 640x480 JPEG (one solid colour) written to the tmp dir and handed to Main2Activity.showPicture.
 */
public class CameraInterface {

    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;

    private static CameraInterface mCameraInterface;

    private boolean isOpened = false;
    private boolean isPreviewing = false;
    private SurfaceHolder mHolder;
    private float mPreviewRate = -1f;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    /**
     * 创建后即为当前实例
     */
    public CameraInterface() {
        // Each construction replaces the shared instance; getInstance returns null before the
        // first one.
        mCameraInterface = this;
    }

    public static CameraInterface getInstance() {
        return mCameraInterface;
    }

    /**
     * 打开相机，完成后回调 cameraHasOpened
     */
    public void doOpenCamera(CamOpenOverCallback callback) {
        // The callback runs synchronously on the caller's thread before this method returns.
        isOpened = true;
        callback.cameraHasOpened();
    }

    /**
     * 在 holder 上开始预览
     */
    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        // A call made before doOpenCamera is ignored without any signal.
        if (!isOpened) {
            return;
        }
        mHolder = holder;
        mPreviewRate = previewRate;
        isPreviewing = true;
    }

    /**
     * 拍照：写出 JPEG，交给 Main2Activity 显示；预览中才有效
     */
    public void doTakePicture() {
        if (!isPreviewing) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 160));
        // The timestamp in the name keeps successive shots from overwriting each other unless two
        // fall in the same millisecond.
        File file = new File(FileUtil.getTmpPath(), "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // After a write failure the activity is not told about the shot.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        // Main2Activity may have no live instance; the file then stays in the temporary directory.
        if (Main2Activity.instance != null) {
            Main2Activity.instance.showPicture(file.getAbsolutePath(), bitmap);
        }
    }
}
