/*
 * Immutable pair of a rectangle and a scale; the fields are package-private, so only code in this
 * package reads them.
 */
package com.ralvavio.beixue.utils.suoluetu;

import android.graphics.RectF;

/**
 * PhotoView 的位置快照：屏幕上的区域和缩放比例，用于放大/还原动画
 */
public class Info {

    /**
     * 控件在屏幕上的区域
     */
    final RectF mRect;
    /**
     * 手势缩放比例
     */
    final float mScale;

    Info(RectF rect, float scale) {
        mRect = rect;
        mScale = scale;
    }
}
