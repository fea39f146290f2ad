/*
 * Static bitmap helpers for reading a file as Base64, writing a bitmap as JPEG, scaling,
 * sample-size decoding and EXIF-based rotation. Decoding takes two passes: a bounds-only read
 * fills outWidth and outHeight, calculateInSampleSize picks a power-of-two factor from them, and a
 * second read decodes at that factor. getBitmapDegree and rotateBitmapByDegree work as a pair to
 * turn a photo upright by the angle its EXIF records. Streams are closed through the private close
 * helper, which ignores close errors. The class keeps no state.
 */
package com.ralvavio.beixue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：读写、缩放、旋转、Base64
 */
public class BitmapUtils {

    /**
     * The throwing private constructor blocks instantiation, even through reflection.
     */
    private BitmapUtils() {
        throw new AssertionError();
    }

    /**
     * 文件内容的 Base64（不换行），读取失败时为 null
     */
    public static String base64File(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            // The buffer is sized from file.length() before the file is opened; a missing file
            // gives length 0 here, and the FileInputStream constructor then throws
            // FileNotFoundException, caught below as an IOException.
            byte[] data = new byte[(int) file.length()];
            in = new FileInputStream(file);
            int read = 0;
            // The loop can stop short if the stream ends early, and only the bytes actually read
            // are encoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 把图片以 JPEG 写入 path
     */
    public static void bitmap2File(String path, Bitmap bmp) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality is 90 out of 100; the stream is closed in the finally block.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 缩放到指定宽高
     */
    public static Bitmap createScaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * 按请求的宽高采样解码，结果不小于请求尺寸的一半；失败时为 null
     */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode only filled outWidth and outHeight, so the factor is chosen from the
        // real image size before any pixels are loaded.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmapFromFile(File file, int reqWidth, int reqHeight) {
        return decodeBitmapFromFile(file.getAbsolutePath(), reqWidth, reqHeight);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles the factor while one more halving still leaves both sides at or above the
        // request. Example: a 4000x3000 image with a 1000x1000 request gives 2000>=1000 and
        // 1500>=1000, so the factor becomes 2; next, 1000>=1000 but 750<1000, so the loop stops at
        // 2 and decodes to 2000x1500.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * EXIF 中记录的旋转角度，0 表示不需要旋转
     */
    public static int getBitmapDegree(String path) {
        try {
            // When the tag is absent the default ORIENTATION_NORMAL applies, which maps to 0;
            // flipped orientations also fall to the default branch and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the rotated pixels; for 90 and 270 degrees the new bitmap has width
        // and height swapped.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * Accepts null, and drops close failures because the caller's result is already decided.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
