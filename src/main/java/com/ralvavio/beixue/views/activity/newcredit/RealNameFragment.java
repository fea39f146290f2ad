/*
 * Shows the first group of credit-verification items for the current user and lets them go on only
 * once every item in that group is complete. Each onResume fetches the full grouped config from
 * the server, lists group 0, rebuilds the adapter and hands the whole grouping to the host
 * activity through OnButtonClickListener. Tapping a row passes its id and status to IntentConfig.
 * Tapping the button asks the server to advance and, on success, tells the host to go to step 2.
 * The host activity must implement OnButtonClickListener, because onAttach casts the Context to
 * it.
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

import com.blankj.utilcode.utils.ToastUtils;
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
import com.ralvavio.beixue.model.ImageConfig;
import com.ralvavio.beixue.widgit.GlobalDialogOne;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameFragment extends Fragment {

    private ListView mListView;
    private Button mButton;
    /**
     * Loading dialog of the latest initData call, kept in a field so the response subscriber can
     * dismiss it.
     */
    public DialogInterface dialogInterface;
    private OnButtonClickListener mListener;
    /**
     * Full grouping from the server, where index 0 is the group shown here; replaced on every
     * successful load.
     */
    private List<List<CreditConfig.DataBean>> creditConfigList = null;
    private List<CreditConfig.DataBean> dataList = null;
    private CommonAdapter<CreditConfig.DataBean> adapter;
    /**
     * Scratch counter for the completion check. It is reset to 0 in both branches, so repeated
     * onResume loads start counting from zero.
     */
    private int num = 0;//记录完成的条数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realname, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_credit_realname);
        mButton = (Button) view.findViewById(R.id.but_realname);
        mButton.setVisibility(View.GONE);
        //先将下一步按钮隐藏, 请求第一页数据后再显示, 第一页数据都认证完成后按钮才可点击
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog shadows the field, so onNext below dismisses only the dialog
                // opened by this tap.
                DialogInterface dialogInterface = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, false, false).show();
                NewAuthApi service = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                // When no service can be created, no request is sent.
                if(service != null)
                    service.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseRespData>() {
                                @Override
                                public void onNext(BaseRespData ret) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    // On success the host moves to step 2 with isNext true.
                                    // Otherwise the server's message is shown in a one-button
                                    // dialog that only closes itself.
                                    if (ret.success) {
                                        mListener.onButtonClicked(2,true);
                                    } else {
                                        new GlobalDialogOne(getActivity(), "温馨提示", ret.msg, "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    }
                                }
                            });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the row statuses after the user returns from a
        // screen opened from a row.
        initData();
    }

    private void initData() {
        // Stored in the field so the subscriber can dismiss it once the response arrives.
        dialogInterface = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        AppApi service = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        if(service != null)
        service.GetCreditConfig(authData.decode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CreditConfig>() {
                    @Override
                    public void onNext(CreditConfig creditConfig) {
                        DialogUIUtils.dismiss(dialogInterface);
                        if (creditConfig.success) {
                            creditConfigList = creditConfig.data;
                            // Only the first group is listed, so the response must hold at least
                            // one group.
                            dataList = creditConfigList.get(0);
                            // The adapter is rebuilt on each load so it is bound to the new
                            // dataList.
                            initAdapter();
                            adapter.notifyDataSetChanged();
                            // The host receives every group, not just the one listed here.
                            mListener.SetDataActivity(creditConfigList);
                            mButton.setVisibility(View.VISIBLE);
                            //判断是否是全部完成,若是就设置可点击
                            for (int i = 0; i < creditConfigList.get(0).size(); i++) {
                                if (creditConfigList.get(0).get(i).status == 3) {
                                    num++;
                                }
                            }
                            if (num == creditConfigList.get(0).size()) {
                                num = 0;
                                mButton.setEnabled(true);
                                mButton.setBackgroundResource(R.drawable.button_global);
                            } else {
                                num = 0;
                                mButton.setBackgroundResource(R.drawable.button_gray_corners);
                                mButton.setEnabled(false);
                            }
                        } else {
                            // On failure only a toast is shown, and the list and button keep their
                            // previous state.
                            ToastUtils.showShortToast(getActivity(), creditConfig.msg);
                        }
                    }
                });
    }


    private void initAdapter() {
        adapter = new CommonAdapter<CreditConfig.DataBean>(getActivity(), R.layout.item_new_credit, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final CreditConfig.DataBean item, int position) {
                viewHolder.setText(R.id.new_credit_tvtitle, item.title);
                viewHolder.setText(R.id.new_credit_tvcontent, item.subtitle);
                // Status 1 or 2 shows the not-done colour and status 3 the done colour. Any other
                // value leaves the text and colour unchanged.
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

                // Linear search of ImageConfig.DATA by image id. Each match sets the image, so the
                // last match wins, and no match sets nothing.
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
                        intentConfig.onIntent(item.id, viewHolder, getActivity(), RealNameFragment.this, item.status);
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
            // If the context does not implement the interface, the exception is swallowed and
            // mListener stays unset.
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
