/*
 * Static screen helpers based on the resources' display metrics: size in pixels, height-to-width
 * ratio and dp-to-pixel conversion.
 */
package com.ralvavio.beixue.utils.cam;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕高宽比
     */
    public static float getScreenRate(Context context) {
        Point p = getScreenMetrics(context);
        // Float division; a 1080x1920 portrait screen gives 1920/1080, about 1.78.
        return (float) p.y / p.x;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; for example 7dp at density 1.5
        // is 10.5, plus 0.5 gives 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
