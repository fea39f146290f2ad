// Stand-in for zhy base-rvadapter recyclerview.base.ViewHolder (not served; real name, used by OrderAdapter).
// Only the members the app calls are here.
package com.zhy.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
