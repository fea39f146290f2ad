/*
 * Builds the credit card tab: sets up an immersive title bar, a one-column list and a tap handler,
 * then loads tenant groups from the server. initData flattens each group's entries into dataList,
 * which both the adapter and the click listener read, so their positions line up. A tapped row
 * opens its URL in a web view when the user is logged in, and otherwise opens the login screen.
 */
package com.ralvavio.beixue.views.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OrderApi;
import com.ralvavio.beixue.api.request.CreditRequestData;
import com.ralvavio.beixue.api.response.mDate;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.TenantsRespData;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.adapter.CredidRecycleAdapter;
import com.ralvavio.beixue.views.adapter.RecycleViewItemData;
import com.ralvavio.beixue.widgit.RecyclerViewClickListener2;
import com.ralvavio.beixue.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 贝学[信用卡]首页
 */
public class CreditFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; it is null before that call.
     */
    @BindView(R.id.rlv_recycle)
    RecyclerView mRecycleView;
    /**
     * Not annotated, so it is looked up by hand after binding.
     */
    TitleBar titleBar;

    private CredidRecycleAdapter mRecycleAdapter;

    /**
     * The flat row list; the adapter is built over it, and the click listener indexes it with the
     * adapter position.
     */
    private ArrayList<RecycleViewItemData> dataList;

    /**
     * Replaced by the server's group list on each successful response.
     */
    List<TenantsRespData> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit, container, false);
        //注意了这里跟 activity 不同了
        ButterKnife.bind(this, view);
        // Only API 19 and 20 get a translucent status bar. API 21 and above get a transparent one
        // drawn behind the layout. Older versions keep immersive false, so the title bar adds no
        // status bar padding.
        boolean immersive = false;
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }


        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // Must follow the window setup above, since it depends on whether the content now draws
        // under the status bar.
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("信用卡");
        titleBar.setTitleColor(Color.WHITE);
        dataList = new ArrayList<>();
        // With a span count of 1 every item's span size equals the span count, so the decoration
        // below only ever applies its 1px top gap; the left and right branch never runs.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //得到当前的itemPosition
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                //当前item所占位的个数
                int spanSize = layoutParams.getSpanSize();
                // spanIndex is the column the item starts in; it only matters for multi-column
                // layouts.
                int spanIndex = layoutParams.getSpanIndex();
                //divider的宽高
                int height = 1;
                int width = 1;
                outRect.top = height;
                if (spanSize != mGridLayoutManager.getSpanCount()) {
                    //不是最后一列
                    if (spanIndex == 1) {
                        //跨度为1，则当前divider在竖直方向上显示width宽度
                        outRect.left = width;
                    } else {
                        //否则，在右方显示width宽度
                        outRect.right = width;
                    }
                }

            }
        });
        mRecycleView.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mRecycleView, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows holding a TenantsRespData are ignored. Every row that initData adds wraps
                // an mDate, so every tap currently takes this branch.
                if (!(dataList.get(position).getT() instanceof TenantsRespData)) {
                    mDate mTenantsRespData = (mDate) dataList.get(position).getT();
                    // The login check happens at tap time, so logging in later enables the rows
                    // without a reload.
                    if (GlobalConfig.isLogin()) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // The row's URL is passed under the WEBVIEW_URL extra for WebViewActivity
                        // to open.
                        intent.putExtra("WEBVIEW_URL", mTenantsRespData.getUrl());
                        startActivity(intent);
                    } else {
                        ToastUtil.show("您还没有登录，请先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                        startActivity(intent);
                    }
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // Runs on every onCreateView; dataList was just replaced at this point, so rows from an
        // earlier view are not duplicated.
        initData();

        return view;
    }


    private void initData() {
        // A null service skips the request, and the list stays empty.
        OrderApi newRetrofitService = ServiceFactory.createNewRetrofitService(OrderApi.class, this.getActivity());
        if (newRetrofitService != null) {
            // The request body is a CreditRequestData for "1", passed in its decoded form. The
            // call runs on a new thread, and its result is delivered on the main thread so onNext
            // can touch the views.
            newRetrofitService.getTenants(new CreditRequestData("1").decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<TenantsRespData>>() {
                        @Override
                        public void onNext(ListResponseData<TenantsRespData> tenantsRespDataQianShuResData) {
                            // On a failed response the server message is shown, and the rows
                            // already present are left unchanged.
                            if (!tenantsRespDataQianShuResData.success) {
                                ToastUtil.shortShow(tenantsRespDataQianShuResData.msg);
                            } else {
                                list = tenantsRespDataQianShuResData.data;
                                // Flattens groups in order. For example, groups holding 3 and 2
                                // entries give 5 rows, indexes 0 to 4. Each row copies the entry's
                                // type, name, URL and logo into a new mDate and uses view type 1.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list.get(i).getData().size(); j++) {
                                        dataList.add(new RecycleViewItemData(new mDate(list.get(i).getData().get(j).getType(),list.get(i).getData().get(j).getName(),list.get(i).getData().get(j).getUrl(),list.get(i).getData().get(j).getLogo()), 1));
                                    }
                                }
                                // A new adapter is built on each success and replaces any earlier
                                // one.
                                mRecycleAdapter = new CredidRecycleAdapter(getActivity(),dataList);
                                mRecycleView.setAdapter(mRecycleAdapter);
                                mRecycleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * True on API 19 and above.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True on API 21 and above; because of this, the KitKat-only branch in onCreateView needs both
     * checks.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


}
