/*
 * Shows a paged list of progress records for the logged-in user, fetched from AuthApi with the
 * user's mobile number and a page index. onCreate wires a pull-to-refresh layout and an
 * end-of-list scroll listener, and both call getListData. Pull-to-refresh first resets to page 1.
 * Each reply is handled on the main thread: page 1 replaces datas and installs a fresh adapter
 * through setData, while later pages append to datas and notify the existing adapter. pageIndex
 * and hasMoreData are shared state that each successful reply advances.
 */
package com.ralvavio.beixue.views.activity.progress;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AuthApi;
import com.ralvavio.beixue.api.request.ProgressData;
import com.ralvavio.beixue.api.response.Progress;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.widgit.RecyclerOnScrollListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class ProgressQueryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_progress)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Next page to request, starting at 1. It changes only on a successful reply, so a reply with
     * success false leaves the same page to be requested again.
     */
    private int pageIndex = 1;
    /**
     * Rows loaded so far across all pages; a page-1 reply replaces the contents and later pages
     * append.
     */
    private List<Progress> datas = new ArrayList<>();
    /**
     * Set false when a page returns fewer than 10 rows; while false, reaching the list end sends
     * no request.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("进度查询");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerOnScrollListener = new RecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Loads the next page only while the last reply was a full page of 10 or more
                // rows.
                if (hasMoreData) {
                    recyclerOnScrollListener.setRefreshing(true);
                    getListData();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.purple),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.orange));
        // Posted to the view's queue so the refresh indicator is turned on after the layout has
        // been laid out; the first load starts right below without waiting.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        getListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_query;
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 makes the reply path replace datas and rebuild the adapter
        // instead of appending.
        pageIndex = 1;
        hasMoreData = true;
        getListData();
    }

    private void getListData() {
        AuthApi authApi = ServiceFactory.createNewRetrofitService(AuthApi.class, mActivity);
        if (authApi != null) {
            // The request body is built from the current pageIndex and the user's mobile. The call
            // runs on a new thread, and onNext runs on the main thread, where views can be
            // touched.
            authApi.progress(new ProgressData(pageIndex, GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<Progress>>() {
                        @Override
                        public void onNext(ListResponseData<Progress> progressListResponseData) {
                            // Both indicators are stopped for every reply, whether or not it
                            // succeeded.
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                            if (!progressListResponseData.success) {
                                ToastUtil.show(progressListResponseData.msg);
                            } else {
                                // pageIndex is read before it is incremented, so 1 means this is
                                // the first page. Example: the first load returns 10 rows,
                                // pageIndex becomes 2 and hasMoreData stays true; the next reply
                                // has 4 rows, so pageIndex becomes 3 and hasMoreData turns false.
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(progressListResponseData.data);
                                    pageIndex++;
                                    if (progressListResponseData.data.size() < 10) {
                                        hasMoreData = false;
                                    }
                                    // A new adapter is installed only for page 1, so a refresh
                                    // rebinds the whole list.
                                    setData(datas);
                                } else {
                                    datas.addAll(progressListResponseData.data);
                                    pageIndex++;
                                    if (progressListResponseData.data.size() < 10) {
                                        hasMoreData = false;
                                    }
                                    // Later pages use the adapter that setData installed;
                                    // getAdapter returns the EmptyWrapper around it.
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Wraps a CommonAdapter in an EmptyWrapper so that an empty list shows the activity_null
     * layout instead of blank space. Each row shows the record's addtime and bz text and hides the
     * upload button.
     */
    private void setData(List<Progress> list) {
        CommonAdapter<Progress> adapter = new CommonAdapter<Progress>(mActivity, R.layout.item_progress, list) {
            @Override
            protected void convert(ViewHolder holder, Progress progress, int position) {
                holder.setText(R.id.tv_time, progress.addtime)
                        .setText(R.id.tv_message, progress.bz)
                        .setVisible(R.id.btn_upload, false);
            }
        };
        EmptyWrapper<Progress> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.activity_null);
        recyclerView.setAdapter(emptyWrapper);
    }
}
