package com.ralvavio.beixue.utils.xiangji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvavio.beixue.base.BaseActivity;

/**
 * BaseActivity for the screens that take pictures with CameraActivity; only the layout hook is
 * named differently.
 */
public abstract class xiangjiBaseActivity extends BaseActivity {

    protected abstract int getContentViewResId();

    @Override
    protected int getLayoutId() {
        return getContentViewResId();
    }

    /**
     * Decodes the picture at path; null when it cannot be read.
     */
    protected static Bitmap getBitemapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
