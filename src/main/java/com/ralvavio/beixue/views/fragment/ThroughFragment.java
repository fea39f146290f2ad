/*
 * Shows a two-column grid of tenant groups fetched from the server, each group a full-width header
 * row followed by its entries, and opens an entry's URL in a web view for a logged-in user.
 * onCreateView inflates the layout, adjusts the status bar and title bar for the Android version,
 * sets the grid's span rules, spacing and click handling, then calls initDate. initDate fetches
 * the groups off the main thread and, on success, flattens them into dataList and attaches a new
 * RecycleAdapter. The span lookup and the click listener both index into that same list, so its
 * order decides layout and click targets.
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

import butterknife.ButterKnife;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.response.mDate;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.TenantsRespData;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.adapter.RecycleAdapter;
import com.ralvavio.beixue.views.adapter.RecycleViewItemData;
import com.ralvavio.beixue.widgit.RecyclerViewClickListener2;
import com.ralvavio.beixue.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThroughFragment extends Fragment {
    private RecyclerView mRecycleView;
    private RecycleAdapter mRecycleAdapter;
    /**
     * Flat rows for the adapter: a TenantsRespData header (tag 0) followed by one mDate row per
     * entry (tag 1). Positions in this list are the positions the click listener receives.
     */
    private ArrayList<RecycleViewItemData> dataList;
    /**
     * Raw groups from the last successful response; onNext replaces the whole list.
     */
    List<TenantsRespData> list= new ArrayList<>();
    TitleBar titleBar;
    /**
     * Version checks: hasLollipop is true from API 21 and hasKitKat from API 19.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_through, container, false);
        boolean isTranslucentStatusBar;
        // On API 19–20 a window flag makes the status bar translucent. From API 21 the translucent
        // flags are cleared, content is laid out fullscreen and the window draws a transparent
        // status bar. Below 19 nothing changes and the flag stays false. These changes apply to
        // the whole host activity's window, and the flag tells the title bar whether content now
        // sits under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isTranslucentStatusBar = true;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isTranslucentStatusBar = true;
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            isTranslucentStatusBar = false;
        }
        titleBar= (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setImmersive(isTranslucentStatusBar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("贷款直通车");
        titleBar.setTitleColor(Color.WHITE);
        // A fresh list is made each time the view is created, so rows from an earlier view are not
        // carried over.
        dataList=new ArrayList<>();
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.rlv_recycle);
        ButterKnife.bind(this, rootView);
        // Two columns. A row whose view type is 0 takes both spans and any other row takes one: a
        // header at position 0 fills the first line, and entries at 1 and 2 share the next. The
        // lookup reads the adapter currently set on the RecyclerView, which initDate sets only
        // after data arrives.
        final GridLayoutManager mGridLayoutManager= new GridLayoutManager(getActivity(), 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (mRecycleView.getAdapter().getItemViewType(position)==0)?2:1;
            }
        });
        mRecycleView.setLayoutManager(mGridLayoutManager);
        //设置item之间的间隔
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets 1 pixel on top. Half-width rows get 8 pixels on their inner side:
                // the right column (span index 1) gets left 8 and the left column gets right 8, so
                // two cells sit 16 pixels apart. Full-width rows (span size 2) get no side offset.
                GridLayoutManager.LayoutParams lp= (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize=lp.getSpanSize();
                int spanIndex=lp.getSpanIndex();
                outRect.top=1;
                if(spanSize!=mGridLayoutManager.getSpanCount()){
                    if(spanIndex==1){
                        outRect.left=8;
                    }else{
                        outRect.right=8;
                    }
                }

            }
        });
        mRecycleView.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mRecycleView, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header rows hold a TenantsRespData and ignore clicks; any other row is cast to
                // mDate. A logged-in user gets WebViewActivity with the entry's URL under
                // WEBVIEW_URL. Otherwise a toast asks them to log in and LoginActivity_4_0 opens,
                // and the URL is not kept.
                if (!(dataList.get(position).getT() instanceof TenantsRespData)) {
                    mDate tenantsRespData = (mDate) dataList.get(position).getT();
                    if(GlobalConfig.isLogin()){
                        Intent mIntent = new Intent(getActivity(),
                                WebViewActivity.class);
                        mIntent.putExtra("WEBVIEW_URL", tenantsRespData.getUrl());
                        startActivity(mIntent);
                    }else{
                        ToastUtil.show("您还没有登录，请先登录");
                        Intent mIntent = new Intent(getActivity(),
                                LoginActivity_4_0.class);
                        startActivity(mIntent);
                    }
                }
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        initDate();
        return rootView;
    }
    /*
    *获取数据保存*/
    private void initDate(){
        // Builds the API service for this activity. If it returns null, no request is made and the
        // grid stays empty.
        AppApi appApi=ServiceFactory.createNewRetrofitService(AppApi.class,getActivity());
        if(appApi!=null) {
            // The request runs on a new thread and results are delivered on the main thread, so
            // onNext can touch views directly. Only onNext is overridden here, so any other
            // outcome is left to BaseSubscriber.
            appApi.getTenants().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new BaseSubscriber<ListResponseData<TenantsRespData>>() {
                        @Override
                        public void onNext(ListResponseData<TenantsRespData> listResponseData) {
                            // On success each group adds one header row tagged 0, built from its
                            // type and entry list, then one row tagged 1 per entry, copying type,
                            // name, URL and logo. For example, groups with 3 and 1 entries give
                            // six rows: a header at 0, entries at 1–3, a header at 4 and an entry
                            // at 5.
                            if (listResponseData.success) {
                                list= listResponseData.data;
                                for(int i=0;i<list.size();i++){
                                    dataList.add(new RecycleViewItemData(new TenantsRespData(list.get(i).getType(),list.get(i).getData()), 0));
                                    for(int j=0;j<list.get(i).getData().size();j++){
                                        dataList.add(new RecycleViewItemData(new mDate(list.get(i).getData().get(j).getType(),list.get(i).getData().get(j).getName(),list.get(i).getData().get(j).getUrl(),list.get(i).getData().get(j).getLogo()), 1));
                                    }
                                }
                                // The adapter is set only here, so the span lookup and the click
                                // listener first see rows once this data exists.
                                mRecycleAdapter = new RecycleAdapter(getActivity(), dataList);
                                mRecycleView.setAdapter(mRecycleAdapter);
                                mRecycleAdapter.notifyDataSetChanged();
                            } else {
                                // On a failed response the server's msg is shown as a short toast
                                // and the grid is left as it is.
                                ToastUtil.shortShow(listResponseData.msg);
                            }
                        }
                    }
            );
        }
    }


}
