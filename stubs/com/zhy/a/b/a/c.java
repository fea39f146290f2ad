// Stand-in for zhy base-rvadapter recyclerview.base.ViewHolder (not served), under the obfuscated name the app
// writes. Only the members the app calls are here.
package com.zhy.a.b.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public c(View itemView) {
        super(itemView);
    }

    /** The child with this id, looked up once and cached. */
    private View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /** setText */
    public c a(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** setVisible: VISIBLE or GONE */
    public c a(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setBackgroundColor */
    public c b(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }
}
