/*
 * Shows long or short toast messages through the context from GlobalConfig, so callers need no
 * Context of their own.
 */
package com.ralvavio.beixue.utils;

import android.widget.Toast;

import com.ralvavio.beixue.api.common.GlobalConfig;

/**
 * Toast统一管理类
 *
 */
public class ToastUtil {

    private ToastUtil() {
        throw new AssertionError();
    }

    /**
     * 显示Toast
     */
    public static void show(String string) {
        Toast.makeText(GlobalConfig.getContext(), string, Toast.LENGTH_LONG).show();
    }

    /**
     * Same as show, but with the short duration.
     */
    public static void shortShow(String string) {
        Toast.makeText(GlobalConfig.getContext(), string, Toast.LENGTH_SHORT).show();
    }


}
