/*
 * Generic multi-type list adapter that adds nothing of its own: it keeps the context and the list
 * and leaves row rendering to MultiItemTypeAdapter.
 */
package com.ralvavio.beixue.views.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Order here is a type parameter, not a class.
 */
public class OrderAdapter<Order> extends MultiItemTypeAdapter<Order> {
    private Context mContent;
    private List<Order> list;

    public OrderAdapter(Context context, List<Order> list) {
        super(context, list);
        this.mContent = context;
        this.list = list;
    }


    @Override
    public void convert(ViewHolder viewHolder, Order order) {
        super.convert(viewHolder, order);
    }
}
