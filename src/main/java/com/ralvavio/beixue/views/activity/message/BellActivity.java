/*
 * Lists the user's messages in a pull-to-refresh ListView, with an edit mode for selecting rows
 * and marking them read. Read state is kept locally: ids stored under "bellactivity" in
 * GlobalConfig are loaded in onCreate, used by the adapter to mark rows read, and merged with
 * newly read ids and stored again in onDestroy. Each successful fetch replaces datas and builds a
 * fresh adapter through initData, and its rows read editMode and each message's isread and
 * isXuanzhong flags. Tapping a row outside edit mode opens BellContentActivity for that message.
 */
package com.ralvavio.beixue.views.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.EmptyUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.MessData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.Message;
import com.ralvavio.beixue.model.Messages;
import com.ralvavio.beixue.widgit.TitleBar;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BellActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built again by initData on each successful load and null until the first one, hence the null
     * checks before notifying.
     */
    private CommonAdapter<Message> adapter;
    private View mEmptyView;
    private ListView mListView;
    private TextView mTextView;
    /**
     * Bottom bar holding the mark-read button, visible only while editMode is true.
     */
    private LinearLayout rlBellVisitility;
    private Button BellRead;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by convert on every bind, so a change only shows after notifyDataSetChanged.
     */
    public boolean editMode = false;
    private int num = 0;
    /**
     * Rows of the last load; GetData replaces them and the adapter and click handlers reach them
     * by position.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Ids to store on destroy: it starts as the stored ids, and onDestroy adds the ids of rows
     * marked read.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Never changed in this class, so every successful response takes the page-1 branch and
     * replaces datas.
     */
    private int pageIndex = 1;
    /**
     * Snapshot of the stored read ids taken in onCreate; ids read during this visit are not added
     * to it.
     */
    private List<String> storedReadIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("消息中心");
        mListView = (ListView) findViewById(R.id.listview_bell);
        mEmptyView = findViewById(R.id.id_empty_view);
        rlBellVisitility = (LinearLayout) findViewById(R.id.bell_botton_visibility);
        BellRead = (Button) findViewById(R.id.bell_read);

        swipeRefreshLayout.setOnRefreshListener(this);
        //下拉刷新的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.purple), getResources().getColor(R.color.blue), getResources().getColor(R.color.orange));
        try {

            // Any exception here is ignored and storedReadIds stays null; the adapter runs
            // EmptyUtils.isNotEmpty on storedReadIds before looping over it.
            storedReadIds = GlobalConfig.getDataList("bellactivity");
            if (EmptyUtils.isNotEmpty(storedReadIds)) list.addAll(storedReadIds);


        } catch (Exception e) {

        }
        // Posting delays the spinner and the first load until the layout is attached, so the
        // refresh indicator can show.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                GetData();
            }
        });


        // addAction returns the action's view, which is kept so its label can switch between the
        // two texts as edit mode toggles.
        mTextView = (TextView) titleBar.addAction(new TitleBar.TextAction("编辑") {
            @Override
            public void performAction(View view) {
                if (editMode) {
                    editMode = false;
                    mTextView.setText("编辑");
                    rlBellVisitility.setVisibility(View.GONE);
                } else {
                    editMode = true;
                    mTextView.setText("取消");
                    rlBellVisitility.setVisibility(View.VISIBLE);
                }

                // Rows must be rebound because convert reads editMode for the checkbox and padding.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        rlBellVisitility.setVisibility(View.GONE);

        // Marks every selected row read in memory only; the selections stay set, and the ids are
        // stored in onDestroy.
        BellRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < datas.size(); i++) {

                    if (datas.get(i).isXuanzhong) {
                        datas.get(i).isread = "1";

                    }

                }
                if (adapter != null) adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Requests page pageIndex with 100 rows for the current user's mobile number; when the service
     * factory returns null, no request is made.
     */
    private void GetData() {

        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {
            api.getMessage(new MessData(GlobalConfig.getUser().mobile, pageIndex, 100).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Messages>() {
                        @Override
                        public void onNext(Messages data) {
                            // The spinner stops for both outcomes; a failed response keeps the old
                            // rows and shows data.msg in a toast.
                            swipeRefreshLayout.setRefreshing(false);
                            if (!data.success) {
                                ToastUtils.showLongToast(mActivity, data.msg);
                            } else {
                                if (pageIndex == 1) {
                                    datas.clear();
                                    datas.addAll(data.data);
                                    initData();

                                }

                            }
                        }
                    });
        }
    }


    private void initData() {
        // A new adapter over the same datas list is built and set on every successful load.
        adapter = new CommonAdapter<Message>(mActivity, R.layout.item_bell, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, final Message item, final int position) {

                Log.d("isxuaizhong",""+item.isXuanzhong);
                // Edit mode shows the checkbox, hides the location icon and moves the date padding
                // from the right side to the left.
                if (editMode) {

                    viewHolder.getView(R.id.bell_data).setPadding(20, 0, 0, 0);
                    viewHolder.setVisible(R.id.bell_check, true);
                    viewHolder.setVisible(R.id.bell_location, false);

                } else {
                    viewHolder.getView(R.id.bell_data).setPadding(0, 0, 20, 0);
                    viewHolder.setVisible(R.id.bell_check, false);
                    viewHolder.setVisible(R.id.bell_location, true);
                }

                // An id found in storedReadIds sets isread to "1" on both item and the datas entry
                // at position, so onDestroy keeps that id.
                if (EmptyUtils.isNotEmpty(storedReadIds)) {
                    for (int i = 0; i <storedReadIds.size(); i++) {
                        if (storedReadIds.get(i).equals(item.id)) {
                            item.isread = "1";
                       datas.get(position).isread="1";

                        }
                    }
                }


                // Unread titles, with isread other than "1", use the dangred color, and read ones
                // use the normal font color.
                if (!item.isread.equals("1")) {
                    viewHolder.setTextColor(R.id.bell_title, getResources().getColor(R.color.dangred));
                } else {
                    viewHolder.setTextColor(R.id.bell_title, getResources().getColor(R.color.fontcolor));

                }
                // Type "1" gets one subtitle text, and every other type gets the other.
                if (item.type.equals("1")) {
                    viewHolder.setText(R.id.bell_subtitle, "系统消息");
                } else {
                    viewHolder.setText(R.id.bell_subtitle, "意见反馈");
                }

                viewHolder.setText(R.id.bell_title, item.name);
                viewHolder.setText(R.id.bell_data, item.addtime);

                // The checkbox is set from isXuanzhong on every bind because list rows are
                // recycled and would otherwise keep an older row's state.
                if (!item.isXuanzhong) {
                    viewHolder.setChecked(R.id.bell_check, false);
                } else {
                    viewHolder.setChecked(R.id.bell_check, true);
                }

                viewHolder.setImageResource(R.id.bell_xiaxi, R.mipmap.mybill_icon);

                // Outside edit mode a tap opens the detail screen and marks the row read; in edit
                // mode it flips isXuanzhong. Both paths refresh the list.
                viewHolder.setOnClickListener(R.id.rl_itembell, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!editMode) {
                            Intent intent = new Intent(mActivity, BellContentActivity.class);
                            // Only name, addtime and content are copied into the Serializable
                            // passed as "sa", and these are the fields BellContentActivity shows.
                            Message message = new Message();
                            message.setName(item.name);
                            message.setAddtime(item.addtime);
                            message.setContent(item.content);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sa", message);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            datas.get(position).isread = "1";
                            adapter.notifyDataSetChanged();
                        } else {

                            if (datas.get(position).isXuanzhong) {
                                datas.get(position).isXuanzhong = false;
                                adapter.notifyDataSetChanged();
                            } else {
                                datas.get(position).isXuanzhong = true;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };
        // The ListView shows mEmptyView whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bell;
    }


    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        GetData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Adds ids of rows marked read to the stored ones and stores them under "bellactivity" for
        // the next visit; a failure while storing is ignored.
        for (int i = 0; i < datas.size(); i++) {
            // For example, stored ids [a] with rows a and b read gives [a, b]; the contains check
            // keeps a from being added twice.
            if (datas.get(i).isread.equals("1") && !list.contains(datas.get(i).id)) {
                list.add(datas.get(i).id);
            }
        }

        try {
            GlobalConfig.setDataList("bellactivity",list);
        }catch (Exception e){

        }

    }
}
