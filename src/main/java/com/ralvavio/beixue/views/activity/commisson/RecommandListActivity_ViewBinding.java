/*
 * Binds the list, refresh layout and two buttons of a RecommandListActivity to its fields by
 * resource id, and nulls those four fields again in unbind. Each lookup throws if its id is
 * missing from source or has the wrong view class.
 */
package com.ralvavio.beixue.views.activity.commisson;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class RecommandListActivity_ViewBinding<T extends RecommandListActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the already-unbound marker.
     */
    protected T target;

    @UiThread
    public RecommandListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.but_share = Utils.findRequiredViewAsType(source, R.id.but_share, "field 'but_share'", Button.class);
        target.but_reflect = Utils.findRequiredViewAsType(source, R.id.but_reflect, "field 'but_reflect'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, since target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.but_share = null;
        target.but_reflect = null;

        this.target = null;
    }
}
