/*
 * Shows one group of credit verification items and lets the user submit once all of them are
 * complete. On each onResume, initData fetches a CreditConfig, takes the inner list at index 1 as
 * the displayed items, rebuilds the adapter, passes the whole nested list to the host through
 * SetDataActivity, and enables the submit button only when every shown item has status 3. Tapping
 * an item hands navigation to IntentConfig.onIntent; tapping the button calls SubmitData, which on
 * success reports step 3 to the host. The host listener is the attaching Context, cast in
 * onAttach.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.CreditConfig;
import com.ralvavio.beixue.model.CreditConfig.DataBean;
import com.ralvavio.beixue.model.ImageConfig;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DataFragment.OnButtonClickListener} interface
 * to handle interaction events.
 */
public class DataFragment extends Fragment {
    /**
     * Set in onAttach; if the Context does not implement OnButtonClickListener the cast exception
     * is ignored and the field stays null.
     */
    private OnButtonClickListener mListener;
    private ListView mListView;
    private Button mButton;

    private CommonAdapter<DataBean> adapter;
    /**
     * Nested item groups from the last CreditConfig response; only the group at index 1 is
     * displayed here.
     */
    private List<List<DataBean>> list1 = null;
    private List<DataBean> datalist = null;
    /**
     * Count of completed items for the current response; both branches of the check reset it to 0
     * so the next response starts counting from zero.
     */
    private int num = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_credit_data);
        mButton= (Button) view.findViewById(R.id.but_date_name);
        // Hidden until the first config response arrives in initData, which makes it visible.
        mButton.setVisibility(View.GONE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  SubmitData();
            }
        });

    }

    private void SubmitData() {
        // The loading dialog is dismissed inside onNext, before the result is checked.
        final DialogInterface dialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, false, false).show();
        NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (authApi != null) {
            authApi.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {

                @Override
                public void onNext(BaseRespData baseRespData) {
                    DialogUIUtils.dismiss(dialog);
                    if (baseRespData.success) {
                        // Step 3 with isNext true tells the host to move on; any other response
                        // shows its msg in a one-button dialog.
                        mListener.onButtonClicked(3, true);
                    } else {
                        new GlobalDialogOne(getActivity(), "温馨提示", baseRespData.msg, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume refreshes the item statuses after the user comes back
        // from an item's screen.
        initData();
    }

    private void initData() {
        final AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        AppApi appApi = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if (appApi != null) {
            appApi.GetCreditConfig(authData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<CreditConfig>() {
                @Override
                public void onNext(CreditConfig o) {
                    list1 = o.data;
                    // Requires the response to hold at least two inner lists, because index 1 is
                    // read here and again in the loop below.
                    datalist = list1.get(1);
                    initAdapter();
                    mListener.SetDataActivity(list1);
                    mButton.setVisibility(View.VISIBLE);
                    // Counts items with status 3. With 4 items of which 3 are complete, num ends
                    // at 3, which is not 4, so the button turns gray and disabled; with all 4
                    // complete it is enabled. An empty group gives 0 equal to 0, so the button is
                    // enabled.
                    for (int i = 0; i < list1.get(1).size(); i++) {
                        if (list1.get(1).get(i).status == 3) {
                            num++;
                        }
                    }
                    if (num == list1.get(1).size()) {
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
    }

    private void initAdapter() {
        // A new adapter is created for each response instead of updating the existing one.
        adapter = new CommonAdapter<DataBean>(getActivity(), R.layout.item_new_credit, datalist) {
            @Override
            protected void convert(final ViewHolder viewHolder, final DataBean item, int position) {
                viewHolder.setText(R.id.new_credit_tvtitle, item.title);
                viewHolder.setText(R.id.new_credit_tvcontent, item.subtitle);
                // Status 1 and 2 use the norenzheng color and status 3 the global color; any other
                // value sets no label, so a recycled row can keep the text of its previous item.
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
                // Every ImageConfig.DATA entry whose imageid equals item.image sets the icon, so
                // the last match wins and no match leaves the icon unchanged.
                for (int i = 0; i < ImageConfig.DATA.size(); i++) {
                    if (item.image.equals(ImageConfig.DATA.get(i).imageid)) {
                        viewHolder.setImageResource(R.id.new_credit_ivphoto, ImageConfig.DATA.get(i).images);
                    }
                }
                viewHolder.setOnClickListener(R.id.item_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item's id and status decide the destination; the fragment is passed
                        // so screens are started from it.
                        new IntentConfig().onIntent(item.id, viewHolder, getActivity(), DataFragment.this, item.status);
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
            mListener = (OnButtonClickListener) context;
        } catch (Exception e) {
        }
        super.onAttach(context);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnButtonClickListener {
        void onButtonClicked(int step, boolean isNext);

        void SetDataActivity(List<List<DataBean>> listlist);
    }
}
