/*
 * A SurfaceView inflated with XML attributes that fetches its SurfaceHolder once at construction
 * and hands it out through getSurfaceHolder as a drawing target.
 */
package com.ralvavio.beixue.utils.cam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览的 SurfaceView
 */
public class CameraSurfaceView extends SurfaceView {

    private final SurfaceHolder mSurfaceHolder;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }
}
