// Stand-in for zhy base-adapter abslistview.ViewHolder (not served), under the obfuscated name the app writes.
// Only the members the app calls are here.
package com.zhy.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class c {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public c(View convertView) {
        mConvertView = convertView;
    }

    /** getView: the child with this id, looked up once and cached. */
    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /** setText */
    public c a(int viewId, String text) {
        TextView tv = a(viewId);
        tv.setText(text);
        return this;
    }

    /** setImageResource */
    public c a(int viewId, int resId) {
        ImageView view = a(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** setVisible: VISIBLE or GONE */
    public c a(int viewId, boolean visible) {
        View view = a(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setOnClickListener */
    public c a(int viewId, View.OnClickListener listener) {
        View view = a(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /** setChecked */
    public c b(int viewId, boolean checked) {
        Checkable view = (Checkable) a(viewId);
        view.setChecked(checked);
        return this;
    }

    /** setTextColor */
    public c d(int viewId, int textColor) {
        TextView view = a(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
