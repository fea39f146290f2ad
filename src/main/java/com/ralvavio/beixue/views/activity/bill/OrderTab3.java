/*
 * Displays the signed-in user's orders 10 at a time with pull-to-refresh and load-more, passing 2
 * as the last OrderListData argument. getdata is reached from onCreateView's refresh, from every
 * onResume, and from the XRecyclerView callbacks after a 1 s or 2 s delay on handler. The request
 * runs on a new thread; on the main thread the reply fills or extends the shared list and moves
 * page on. A first-page reply has SetData build a new adapter over the list, with an empty view
 * once isflage is set, and a tapped row opens OrderDetailActivity for that order's id.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OrderApi;
import com.ralvavio.beixue.api.request.OrderListData;
import com.ralvavio.beixue.api.response.Order;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.widgit.SimpleDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderTab3 extends Fragment {
    private XRecyclerView mRecyclerView;
    /**
     * Page number for the next request, from 1; moved on by each full 10-row reply and reset to 1
     * by refresh and onResume.
     */
    private int page = 1;
    /**
     * The one list every SetData adapter reads, so getdata edits it in place and then notifies.
     */
    private List<Order> list = new ArrayList<>();
    private CommonAdapter<Order> adapter;
    private EmptyWrapper wrapper;
    /**
     * True after the first reply of any kind; SetData then adds the empty-view wrapper.
     */
    private boolean isflage = false;
    /**
     * Carries the delayed loads from the refresh and load-more callbacks; onDestroyView clears
     * what has not run.
     */
    private Handler handler = new Handler();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ordertab1, container, false);
        mRecyclerView = (XRecyclerView) v.findViewById(R.id.order_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), false));
        mRecyclerView.setRefreshProgressStyle(3);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Registered before refresh() below so the refresh it triggers calls onRefresh.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // page goes back to 1 when the run fires, so getdata asks for the first page and
                // the reply replaces the list.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getdata();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // page is left as is, e.g. 2 after a full first page, so the next 10 rows are
                // appended.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getdata();
                    }
                }, 2000);
            }
        });
        // SetData attaches an adapter before any reply; isflage is false on first creation, so
        // this one has no empty view.
        mRecyclerView.refresh();
        SetData();
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending delayed load and request go with the view; onCreateView and onResume load again.
        handler.removeCallbacksAndMessages(null);
        // clear() cancels pending requests yet keeps the composite open for requests made later.
        subscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment reloads from page 1 and replaces the list.
        page=1;
        getdata();
    }

    private void getdata() {
        // 10 rows of page `page` for the user's mobile; the last argument, 2, sets this tab apart
        // from OrderTab1 and OrderTab2, which pass 0 and 1.
        OrderListData orderListData = new OrderListData(GlobalConfig.getUser().mobile, page, 10, 2);
        OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, getActivity());
        // If no service is created, nothing is requested and the list stays unchanged.
        if (orderApi != null) {
            // The reply is handled on the main thread because it changes the views and the
            // adapter's list; only onNext is written here, the rest is BaseSubscriber's.
            subscriptions.add(orderApi.getOrderLists(orderListData.decode()).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ListResponseData<Order>>() {
                @Override
                public void onNext(ListResponseData<Order> orderListResponseData) {
                    // Set before success is checked, so any reply switches later SetData calls to
                    // the wrapper.
                    isflage = true;
                    if (orderListResponseData.success) {
                        // A first-page reply refills the list before SetData builds the adapter on
                        // it, and page becomes 2.
                        if (page == 1) {
                            list.clear();
                            list.addAll(orderListResponseData.data);
                            page++;
                            SetData();
                            // A page under 10 rows, e.g. 6, is taken as the last and turns off
                            // load-more.
                            if(orderListResponseData.data.size()<10){
                                mRecyclerView.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                            mRecyclerView.refreshComplete();

                        } else {
                            // Later pages: a short one is appended and stops paging with page
                            // unchanged; a full one of 10 is appended and moves page on, e.g. 3 to
                            // 4.
                            if(orderListResponseData.data.size()<10){
                                list.addAll(orderListResponseData.data);
                                mRecyclerView.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }else {
                                list.addAll(orderListResponseData.data);
                                page++;
                                mRecyclerView.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }));
        }
    }

    public void SetData() {
        // Replaces the adapter, over the same list, on every first-page reply.
        adapter = new CommonAdapter<Order>(getActivity(), R.layout.item_accountlist, list) {
            @Override
            protected void convert(ViewHolder holder, Order mdata, int position) {
                // Amount and monthly payment get fixed label text around price and pay_plan;
                // addtime is shown as is.
                holder.setText(R.id.tv_title, mdata.title).setText(R.id.tv_money, "金额: " + mdata.price + "元 ").setText(R.id.tv_monpay, "月供: " + mdata.pay_plan).setText(R.id.tv_date, mdata.addtime);
                holder.setText(R.id.tv_state, mdata.status_desc);
                // Status color: 99 green, 1 fontcolor, -96 orange, -99 account_refuse, 0
                // account_blue; other codes get no color here.
                if (mdata.status==99){
                    holder.setBackgroundColor(R.id.tv_state,getResources().getColor(R.color.green));
                }else if(mdata.status==1){
                    holder.setBackgroundColor(R.id.tv_state,getResources().getColor(R.color.fontcolor));
                }else if(mdata.status==-96){
                    holder.setBackgroundColor(R.id.tv_state,getResources().getColor(R.color.orange));
                }else if (mdata.status==-99){
                    holder.setBackgroundColor(R.id.tv_state,getResources().getColor(R.color.account_refuse));
                }else if(mdata.status==0){
                    holder.setBackgroundColor(R.id.tv_state,getResources().getColor(R.color.account_blue));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
               // the refresh header takes position 0
               Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.ORDER_ID,list.get(position-1).id);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        if (isflage) {
            // after the first load, show an empty view when there are no orders
            wrapper = new EmptyWrapper<>(adapter);
            // The parent is passed only for layout params; the view is not attached, and the
            // wrapper shows it when the list has no rows.
            wrapper.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.activity_null, mRecyclerView, false));
            mRecyclerView.setAdapter(wrapper);
        } else {
            mRecyclerView.setAdapter(adapter);
        }

    }
}
