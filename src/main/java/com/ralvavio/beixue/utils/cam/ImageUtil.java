/*
 * Returns a new bitmap rotated through a Matrix by the given degrees, with filtering off, so
 * pixels are not smoothed.
 */
package com.ralvavio.beixue.utils.cam;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片旋转
 */
public class ImageUtil {

    /**
     * 旋转 degrees 度后的新图片
     */
    public static Bitmap getRotateBitmap(Bitmap b, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
    }
}
