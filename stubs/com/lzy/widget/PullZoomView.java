// Stand-in for PullZoomView (com.lzy.widget, not served).
// Only the members the app calls are here; the header zoom is looks only and is left out.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullZoomView extends ScrollView {
    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    private float sensitive = 1.5f;
    private int zoomTime = 500;
    private OnScrollListener scrollListener;
    private OnPullZoomListener pullZoomListener;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setIsZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnPullZoomListener(OnPullZoomListener pullZoomListener) {
        this.pullZoomListener = pullZoomListener;
    }

    /** Reports every scroll; up to the top of the child tagged "content" it is a header scroll, past it a content scroll. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScroll(l, t, oldl, oldt);
        View content = findViewWithTag("content");
        int maxY = content != null ? content.getTop() : 0;
        if (t <= maxY) {
            scrollListener.onHeaderScroll(Math.max(t, 0), maxY);
        } else {
            scrollListener.onContentScroll(l, t - maxY, oldl, oldt - maxY);
        }
    }

    public static abstract class OnPullZoomListener {
        public void onPullZoom(int originHeight, int currentHeight) {
        }

        public void onZoomFinish() {
        }
    }

    public static abstract class OnScrollListener {
        public void onScroll(int l, int t, int oldl, int oldt) {
        }

        public void onHeaderScroll(int currentY, int maxY) {
        }

        public void onContentScroll(int l, int t, int oldl, int oldt) {
        }
    }
}
