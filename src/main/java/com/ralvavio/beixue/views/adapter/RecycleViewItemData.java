/*
 * Generic immutable wrapper pairing a row's payload, which may be null, with an int view type,
 * both set once by the constructor.
 */
package com.ralvavio.beixue.views.adapter;

/**
 * RecyclerView 的一行：数据 t 和类型 dataType（0 标题，1 内容）
 */
public class RecycleViewItemData<T> {

    private T t;
    private int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
