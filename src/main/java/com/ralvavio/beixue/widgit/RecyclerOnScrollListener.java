package com.ralvavio.beixue.widgit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to its last item. While setRefreshing(true) is
 * in force (a page is being loaded) no further call is made.
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private boolean mRefreshing;
    /**
     * Counts the onLoadMore calls; the first one asks for page 2.
     */
    private int mCurrentPage = 1;

    public RecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || mRefreshing) {
            return;
        }
        if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
            mCurrentPage++;
            onLoadMore(mCurrentPage);
        }
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public abstract void onLoadMore(int currentPage);
}
