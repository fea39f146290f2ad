// Stand-in for zhy base-rvadapter recyclerview.MultiItemTypeAdapter (not served; real name, used by OrderAdapter).
// Only the members the app calls are here; no item view delegates exist, so rows are empty views.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    /** Hands the item to the registered item view delegates; none are registered. */
    public void convert(ViewHolder holder, T t) {
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
