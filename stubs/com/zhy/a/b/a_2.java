// Stand-in for zhy base-rvadapter recyclerview.CommonAdapter (not served), under the obfuscated name the app writes.
// Only the members the app calls are here.
package com.zhy.a.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.a.b.a.c;

import java.util.List;

public abstract class a_2<T> extends b_2<T> {
    protected int mLayoutId;

    public a_2(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /** Binds one item to its row. */
    protected abstract void convert(c holder, T t, int position);

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        c holder = new c(itemView);
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        convert(holder, mDatas.get(position), position);
    }
}
