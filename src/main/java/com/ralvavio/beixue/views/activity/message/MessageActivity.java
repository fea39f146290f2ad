/*
 * Shows the user's messages in a RecyclerView, loaded ten per page, with pull-to-refresh and
 * load-more on scroll. getListData fetches page pageIndex: page 1 replaces datas and installs a
 * new adapter through setdata, and later pages are appended and the installed adapter is notified.
 * pageIndex and hasMoreData are the shared paging state: each success moves to the next page, a
 * short page ends paging, and onRefresh resets both before loading page 1 again.
 */
package com.ralvavio.beixue.views.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.MessData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.Message;
import com.ralvavio.beixue.model.Messages;
import com.ralvavio.beixue.widgit.RecyclerOnScrollListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Calls onLoadMore as the list scrolls toward its end; its refreshing flag is cleared when a
     * response arrives.
     */
    private RecyclerOnScrollListener recyclerOnScrollListener;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_progress)
    RecyclerView recyclerView;

    private List<Message> datas = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Becomes false once a page brings fewer than 10 rows; onLoadMore then does nothing until
     * onRefresh sets it back to true.
     */
    private boolean hasMoreData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("消息列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {

                if (hasMoreData) {
                    recyclerOnScrollListener.setRefreshing(true);
                    getListData();
                }

            }
        };

        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        //下拉刷新的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        // Only the spinner is posted; the first load starts right away from onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        getListData();
    }

    @Override
    public void onRefresh() {
        // Resetting both fields makes the next response take the page-1 branch and replace the
        // list.
        this.pageIndex = 1;
        this.hasMoreData = true;
        getListData();
    }

    public void setdata(final  List<Message> messages) {
        // A new adapter and wrapper are built for page 1; messages is datas itself, so rows read
        // the accumulated list.
        final CommonAdapter adapter = new CommonAdapter<Message>(mActivity, R.layout.item_progress, messages) {
            @Override
            protected void convert(ViewHolder holder, Message item, int position) {
                holder.setText(R.id.tv_message, messages.get(position).content);
                holder.setText(R.id.tv_time, messages.get(position).addtime);
                // The upload button in the row layout is hidden for messages.
                holder.setVisible(R.id.btn_upload,false);

            }
        };
        // The EmptyWrapper shows the activity_null layout when the list has no rows.
        EmptyWrapper wrapper = new EmptyWrapper<>(adapter);
        wrapper.setEmptyView(R.layout.activity_null);
        recyclerView.setAdapter(wrapper);
    }

    private void getListData() {
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            // The page size of 10 matches the check below 10 that ends paging.
            api.getMessage(new MessData(GlobalConfig.getUser().mobile, pageIndex, 10).decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Messages>() {
                        @Override
                        public void onNext(Messages data) {
                            // Both indicators stop for success and failure; a failed response
                            // leaves pageIndex and datas unchanged.
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                            if (!data.success) {
                                ToastUtils.showLongToast(mActivity, data.msg);
                            } else {
                                // For example, pages returning 10, 10 and 4 rows leave pageIndex
                                // at 4 and hasMoreData false after the third response.
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(data.data);
                                    pageIndex++;
                                    if (data.data.size() < 10) {
                                        hasMoreData = false;
                                    }

                                    setdata(datas);
                                } else {
                                    datas.addAll(data.data);
                                    pageIndex++;
                                    if (data.data.size() < 10) {
                                        hasMoreData = false;
                                    }

                                    // getAdapter returns the EmptyWrapper set by setdata, and
                                    // notifying it shows the appended rows.
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }

                            }
                        }
                    });
        }

    }
}
