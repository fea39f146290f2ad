/*
 * Shows the current user's Recommand records as a paged list, with pull-to-refresh, load-more on
 * scroll, a share button and a cash-out button. getData asks OtherApi for page pageIndex in pages
 * of 10, merges the rows into datas, advances pageIndex and rebuilds the adapter through SetData.
 * onRefresh resets the paging state so the next response replaces the list, and the scroll
 * listener's onLoadMore requests further pages while hasMoreData holds. cashOut and the share
 * callback both store a loading dialog in dialogInterface, which onResume dismisses, and share
 * results reach the share SDK through onActivityResult.
 */
package com.ralvavio.beixue.views.activity.commisson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dou361.dialogui.DialogUIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.MessData;
import com.ralvavio.beixue.api.response.Recommand;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.widgit.RecyclerOnScrollListener;
import com.ralvavio.beixue.widgit.SimpleDividerItemDecoration;
import com.ralvavio.beixue.widgit.TitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Subscriber;

public class RecommandListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by RecommandListActivity_ViewBinding from the ids given here.
     */
    @BindView(R.id.rv_products)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.but_share)Button but_share;
    @BindView(R.id.but_reflect)Button but_reflect;
    /**
     * Kept as a field so the response callbacks in getData can clear its refreshing flag.
     */
    private RecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Rows from every page loaded so far; SetData hands this same list to each new adapter.
     */
    private List<Recommand> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 1; page 1 means the response replaces datas instead of
     * being appended.
     */
    private int pageIndex = 1;
    /**
     * Becomes false once a page returns fewer than 10 rows; onLoadMore then does nothing until
     * onRefresh sets it back to true.
     */
    private boolean hasMoreData = true;
    protected int getLayoutId() {
        return R.layout.activity_recommand_list;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("推广记录");
        //下拉刷新
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView
                .addItemDecoration(new SimpleDividerItemDecoration(this, false));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.purple),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.orange));
        titleBar.addAction(new TitleBar.TextAction("帮助") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(RecommandListActivity.this,ShareHelpActivity.class);
                startActivity(intent);
            }
        });

        but_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();
            }
        });
        but_reflect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashOut();
            }
        });
        // The currentPage argument is ignored; paging is driven by pageIndex, which advances only
        // after a successful response.
        recyclerOnScrollListener = new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMoreData){
                    // Marks the scroll listener busy before the request; onNext and onError both
                    // clear it.
                    recyclerOnScrollListener.setRefreshing(true);
                    getData();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        //获取数据
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    /**
     * Shows a cancelable loading dialog, then calls getpromote with the user's mobile wrapped in
     * AuthData off the main thread and handles the answer on the main thread, dismissing the
     * dialog and showing either the server's msg or a fixed network-error toast.
     */
    private void cashOut() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            api.getpromote(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData baseRespData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            if (baseRespData.success) {
                                ToastUtil.show(baseRespData.msg);
                            } else {
                                ToastUtil.show(baseRespData.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ToastUtil.show("网络异常，请稍后重试");
                        }
                    });
        }
    }

    /**
     * Going back to page 1 makes the next onNext clear datas before adding rows, so the refreshed
     * list does not repeat earlier pages.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        hasMoreData = true;
        getData();
    }

    private void getData()
    {
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null)
        {
            // Used for both the first load and load-more, so the pull indicator also appears while
            // later pages load.
            swipeRefreshLayout.setRefreshing(true);
            // The page size of 10 here must match the two size checks below, which read a shorter
            // page as the last one.
            api.getRecommandList(new MessData(GlobalConfig.getUser().mobile,pageIndex, 10).decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ListResponseData<Recommand>>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            // An error leaves pageIndex and hasMoreData unchanged, so the next
                            // scroll or refresh asks for the same page again.
                            recyclerOnScrollListener.setRefreshing(false);
                            swipeRefreshLayout.setRefreshing(false);
                            ToastUtil.show("网络异常，请稍后重试");
                        }
                        @Override
                        public void onNext(ListResponseData<Recommand> listResponseData) {
                            recyclerOnScrollListener.setRefreshing(false);
                            if (!listResponseData.success) {
                                ToastUtil.show(listResponseData.msg);
                            } else {
                                // Example: a first page of 10 rows gives datas 10 rows, pageIndex
                                // 2 and hasMoreData still true; a second page of 4 rows then gives
                                // 14 rows, pageIndex 3 and hasMoreData false.
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(listResponseData.data);
                                    pageIndex ++;
                                    if (listResponseData.data.size() < 10) hasMoreData = false;
                                    SetData(datas);
                                } else {
                                    datas.addAll(listResponseData.data);
                                    pageIndex ++;
                                    if (listResponseData.data.size() < 10) hasMoreData = false;
                                    SetData(datas);
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }
    /**
     * Builds a fresh adapter over the shared list on every call and wraps it in EmptyWrapper, so
     * the activity_null layout is shown whenever the list has no rows.
     */
    private void SetData(final List<Recommand> datas) {
        CommonAdapter<Recommand> Adapter =new CommonAdapter<Recommand>(mActivity,R.layout.item_list_recommand,datas) {
            @Override
            protected void convert(ViewHolder holder, final Recommand recommand, int position) {
                holder.setText(R.id.tv_title,recommand.content);
                holder.setText(R.id.tv_name,"我推荐的人: " + recommand.fromname);
                // Status 0 gets the first label; any other value, not only 1, gets the second.
                holder.setText(R.id.tv_state,recommand.status == 0 ? "未结算" : "已结算");
                holder.setText(R.id.tv_date,recommand.addtime);
            }
        };
        EmptyWrapper mWrapperAdapter = new EmptyWrapper<>(Adapter);
        mWrapperAdapter.setEmptyView(R.layout.activity_null);
        recyclerView.setAdapter(mWrapperAdapter);
    }
    /**
     * Builds a web share whose link is the configured share_url plus "/" and the user's mobile,
     * with the configured image and description, and opens the share panel limited to the four
     * platforms in the array.
     */
    private void initShare() {
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SMS};
        UMImage image  = new UMImage(mActivity,GlobalConfig.getAppConfig().share_pic);
        UMWeb web  = new UMWeb(GlobalConfig.getAppConfig().share_url + "/"+GlobalConfig.getUser().mobile);
        web.setTitle("享花分期");
        web.setThumb(image);
        web.setDescription(GlobalConfig.getAppConfig().share_content);
        new ShareAction(mActivity).withMedia(web)
                .setDisplayList(platforms)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(final SHARE_MEDIA share_media) {
                        // The loading dialog shown when a share starts is dismissed in onResume,
                        // when the user comes back from the share target.
                        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open();
    }

    /**
     * Dismisses whichever loading dialog cashOut or the share callback left in dialogInterface.
     */
    protected void onResume() {
        super.onResume();
        DialogUIUtils.dismiss(dialogInterface);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to the share SDK is what lets it deliver outcomes from the
        // external share screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
