/*
 * Image view that, once enabled, zooms itself by pinch around the fingers' focus point between 1x
 * and 3x, and animates between a given screen rectangle and its own laid-out place. Touch events
 * go through onTouchEvent into a ScaleGestureDetector whose callback updates the shared mScale and
 * isScaling. While a pinch is under way, the base click handling only sees a cancel. getInfo
 * records the current screen area and scale, and animaFrom and animaTo hand such an Info to
 * startAnima. startAnima resets the zoom, then moves and scales the view through moveToward for
 * 300 ms; nothing moves until the view has been laid out.
 */
package com.ralvavio.beixue.utils.suoluetu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的图片控件：enable() 后支持双指缩放；animaFrom/animaTo 在缩略图位置与自身位置之间做动画
 */
public class PhotoView extends AppCompatImageView {

    private static final int ANIMA_DURATION = 300;
    /**
     * Upper bound of the pinch zoom; onScale clamps the lower bound at 1.
     */
    private static final float MAX_SCALE = 3f;

    private boolean isEnable = false;
    /**
     * True from the first onScale of a gesture until the next ACTION_DOWN.
     */
    private boolean isScaling = false;
    /**
     * Accumulated pinch zoom, reported by getInfo; only resetScale puts it back to 1.
     */
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                isScaling = true;
                // Clamped product: at 2.5 a factor of 1.5 gives 3.75, which is kept at 3; at 1 a
                // factor of 0.8 stays 1.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // A pivot at the focus keeps the point between the fingers in place; moveToward
                // moves the pivot to 0,0, so each animation changes it.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    /**
     * 开启缩放手势
     */
    public void enable() {
        isEnable = true;
    }

    /**
     * 关闭缩放手势并还原比例
     */
    public void disenable() {
        isEnable = false;
        resetScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnable) {
            // A new gesture starts as a possible click again.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                isScaling = false;
            }
            mScaleDetector.onTouchEvent(event);
            if (isScaling) {
                // A pinch is not a click: the click handling only sees a cancel.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当前在屏幕上的区域和缩放比例
     */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()), mScale);
    }

    /**
     * 从 info 的区域放大到自身位置
     */
    public void animaFrom(Info info) {
        startAnima(info, false, null);
    }

    /**
     * 从自身位置缩回 info 的区域，结束后还原并执行 onEnd
     */
    public void animaTo(Info info, Runnable onEnd) {
        startAnima(info, true, onEnd);
    }

    private void startAnima(final Info info, final boolean toInfo, final Runnable onEnd) {
        // Drops any pinch zoom first so it does not stack with the scale the animation sets.
        resetScale();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMA_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // animaTo goes from its own place (0) to info (1); animaFrom runs backwards,
                // starting at info.
                moveToward(info, toInfo ? f : 1f - f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both directions finish at the view's own place, so after animaTo the view is
                // restored before onEnd runs.
                moveToward(info, 0f);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    /**
     * Places the view between its own place (f = 0) and the area of info (f = 1). Skipped until
     * the view is laid out.
     */
    private void moveToward(Info info, float f) {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        setPivotX(0);
        setPivotY(0);
        // With the pivot at 0,0 the on-screen corner is the laid-out corner plus the translation.
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Removes the current translation: laid out at 100 with translation 40, the screen shows
        // 140 and left comes out as 100.
        float left = location[0] - getTranslationX();
        float top = location[1] - getTranslationY();
        setTranslationX((info.mRect.left - left) * f);
        setTranslationY((info.mRect.top - top) * f);
        // Width ratio blended by f: info 200 wide over a view 800 wide at f 0.5 gives 1 + (0.25 -
        // 1) × 0.5 = 0.625.
        setScaleX(1f + (info.mRect.width() / getWidth() - 1f) * f);
        setScaleY(1f + (info.mRect.height() / getHeight() - 1f) * f);
    }

    private void resetScale() {
        mScale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }
}
