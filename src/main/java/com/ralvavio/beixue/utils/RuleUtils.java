/*
 * Static helpers that return the screen width and height in pixels, as reported by the display
 * metrics of the given context's resources.
 */
package com.ralvavio.beixue.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class RuleUtils {

    private RuleUtils() {
        throw new AssertionError();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
