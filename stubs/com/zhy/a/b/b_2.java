// Stand-in for zhy base-rvadapter recyclerview.MultiItemTypeAdapter (not served), under the obfuscated name the
// app writes. Only the members the app calls are here.
package com.zhy.a.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.a.b.a.c;

import java.util.List;

public abstract class b_2<T> extends RecyclerView.Adapter<c> {
    protected Context mContext;
    protected List<T> mDatas;
    protected a mOnItemClickListener;

    public b_2(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Routes clicks and long clicks on the item view to the listener, with the adapter position. */
    protected void setListener(final c viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(a onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** OnItemClickListener */
    public interface a {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
