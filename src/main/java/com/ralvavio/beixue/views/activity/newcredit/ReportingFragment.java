/*
 * Lists the third group of credit-verification items and enables a finish button only when every
 * item in that group has status 3. The flow mirrors the real-name step: each onResume fetches the
 * grouped config and lists group 2. It then rebuilds the adapter and gives the whole grouping to
 * the host activity. Rows open through IntentConfig. The button tells the host to go to step 4 and
 * submits analysis info tagged "4". The host must implement this class's own
 * OnButtonClickListener, cast in onAttach.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.CreditConfig;
import com.ralvavio.beixue.model.ImageConfig;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportingFragment extends Fragment {

    private ListView mListView;
    private Button mButton;
    private OnButtonClickListener mListener;
    private List<List<CreditConfig.DataBean>> creditConfigList = null;
    private List<CreditConfig.DataBean> dataList = null;
    private CommonAdapter<CreditConfig.DataBean> adapter;
    /**
     * Scratch counter for the completion check, reset to 0 in both branches after each load.
     */
    private int num = 0;//记录完成的条数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting, container, false);
        initView(view);
        return view;

    }


    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_credit_reporting);
        mButton = (Button) view.findViewById(R.id.credit_wancheng);
        // Hidden until the first load finishes, then shown with its enabled state set from the
        // statuses.
        mButton.setVisibility(View.GONE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 4 is reported with isNext false, and then the analysis info is sent with
                // tag "4".
                mListener.onButtonClicked(4, false);
                DeviceUtils.submitAnalysisInfo(getActivity(), "4");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so statuses changed on screens opened from a row are shown.
        initData();
    }

    private void initData() {
        // Unlike the real-name step, no loading dialog is shown while this request runs.
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        AppApi service = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if(service != null)
        service.GetCreditConfig(authData.decode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CreditConfig>() {
                    @Override
                    public void onNext(CreditConfig creditConfig) {
                        creditConfigList = creditConfig.data;
                        // Reads index 2 directly, so the response data must hold at least three
                        // groups.
                        dataList = creditConfigList.get(2);
                        initAdapter();
                        adapter.notifyDataSetChanged();
                        // The host receives every group, not just the one listed here.
                        mListener.SetDataActivity(creditConfigList);


                        adapter.notifyDataSetChanged();
                        mButton.setVisibility(View.VISIBLE);
                        // Example: statuses 3, 1, 3 give num 2, which is not 3, so the button
                        // stays grey and disabled. An empty group gives 0 == 0, so it is enabled.
                        for (int i = 0; i < creditConfigList.get(2).size(); i++) {
                            if (creditConfigList.get(2).get(i).status == 3) {
                                num++;
                            }
                        }
                        if (num == creditConfigList.get(2).size()) {
                            num = 0;
                            mButton.setEnabled(true);
                            mButton.setBackgroundResource(R.drawable.button_global);
                        } else {
                            num = 0;
                            mButton.setBackgroundResource(R.drawable.button_gray_corners);
                            mButton.setEnabled(false);
                        }
                    }
                });
    }

    private void initAdapter() {
        // Binds each row's title, subtitle, status text and icon, and wires the row click.
        adapter = new CommonAdapter<CreditConfig.DataBean>(getActivity(), R.layout.item_new_credit, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final CreditConfig.DataBean item, int position) {
                viewHolder.setText(R.id.new_credit_tvtitle, item.title);
                viewHolder.setText(R.id.new_credit_tvcontent, item.subtitle);
                // Status 1 or 2 shows the not-done colour and status 3 the done colour. Other
                // values leave the text and colour untouched.
                if (item.status == 1) {
                    viewHolder.setText(R.id.new_credit_desc, "未完成");
                    viewHolder.setTextColor(R.id.new_credit_desc, getResources().getColor(R.color.norenzheng));
                } else if (item.status == 2) {
                    viewHolder.setText(R.id.new_credit_desc, "未认证");
                    viewHolder.setTextColor(R.id.new_credit_desc, getResources().getColor(R.color.norenzheng));
                } else if (item.status == 3) {
                    viewHolder.setText(R.id.new_credit_desc, "完成");
                    viewHolder.setTextColor(R.id.new_credit_desc, getResources().getColor(R.color.global));
                }
                // Every entry whose imageid equals the row's image sets the icon, so the last
                // match wins, and no match sets none.
                for (int index = 0; index < ImageConfig.DATA.size(); index++) {
                    if (item.image.equals(ImageConfig.DATA.get(index).imageid)) {
                        viewHolder.setImageResource(R.id.new_credit_ivphoto, ImageConfig.DATA.get(index).images);
                    }
                }
                // IntentConfig receives the row's id, its holder, this fragment and its status,
                // and decides what to open.
                viewHolder.setOnClickListener(R.id.item_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentConfig intentConfig = null;
                        if (intentConfig == null) {
                            intentConfig = new IntentConfig();
                        }
                        intentConfig.onIntent(item.id, viewHolder, getActivity(), ReportingFragment.this, item.status);
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        if (getArguments() != null) {
        }
        try {
            // A context that does not implement the interface throws here. The exception is
            // swallowed and mListener stays unset.
            mListener = (OnButtonClickListener) context;
        } catch (Exception ex) {
        }
        super.onAttach(context);
    }


    /**
     * Callbacks the host implements: one for moving between numbered steps, one for receiving the
     * full grouping.
     */
    public interface OnButtonClickListener {
        void onButtonClicked(int step, boolean isNext);

        void SetDataActivity(List<List<CreditConfig.DataBean>> creditConfigList);
    }
}
