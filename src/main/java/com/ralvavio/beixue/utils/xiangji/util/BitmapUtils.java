/*
 * Processes a taken picture: it decodes the picture shrunk to a pixel budget, cuts out the centred
 * card-shaped frame, and saves the result as a JPEG in the picture directory from CommonUtils.
 */
package com.ralvavio.beixue.utils.xiangji.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照后的图片处理：压缩、裁剪取景框、写入文件
 */
public class BitmapUtils {

    /**
     * 取景框：居中，宽为图片宽度的 90%，身份证/银行卡比例 85.6:54
     */
    private static final float FRAME_WIDTH = 0.9f;
    private static final float FRAME_RATIO = 85.6f / 54f;

    private BitmapUtils() {
        throw new AssertionError();
    }

    /**
     * 按 2 的倍数采样解码，使宽×高不超过 maxPixels；失败时为 null
     */
    public static Bitmap compressToResolution(File file, long maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // A 4000×3000 picture with maxPixels 3,000,000: sample 1 gives 12,000,000, and sample 2
        // gives 2000×1500 = 3,000,000, which is not over, so sample stays 2.
        while (sampled(options.outWidth, sample) * sampled(options.outHeight, sample) > maxPixels) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static long sampled(int size, int sample) {
        // Rounds up; for example, 3001 / 2 gives 1501.
        return (size + sample - 1) / sample;
    }

    /**
     * 只保留取景框内的区域
     */
    public static Bitmap crop(Bitmap bitmap) {
        int width = (int) (bitmap.getWidth() * FRAME_WIDTH);
        int height = (int) (width / FRAME_RATIO);
        // For wide, short pictures the height is capped at 90% of the image height instead:
        // 1000×400 gives 900 wide and 567 high, which is over 360, so the frame becomes 360 high
        // and 570 wide.
        if (height > bitmap.getHeight() * FRAME_WIDTH) {
            height = (int) (bitmap.getHeight() * FRAME_WIDTH);
            width = (int) (height * FRAME_RATIO);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    /**
     * 以 JPEG 写入图片目录下的 name.jpg；同一 name 总是同一路径
     */
    public static File writeBitmapToFile(Bitmap bitmap, String name) throws IOException {
        File file = CommonUtils.createImageFile(name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 JPEG; an existing file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
