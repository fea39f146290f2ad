/*
 * Collects free-text feedback and posts it with the logged-in user's mobile number through
 * OtherApi. A submit click first checks the text, then shows a cancelable loading dialog kept in
 * the shared dialogInterface field. It sends the request on a new thread and handles the reply on
 * the main thread. The dialog is dismissed in both the success and error callbacks. The screen
 * closes only when the server reports success; otherwise the text stays for another try.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.FeedData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.et_content)
    EditText editTextContent;

    @BindView(R.id.btn_submit)
    Button buttonSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("意见反馈");

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Whitespace-only input counts as empty: "   " trims to "" and is rejected here with a
        // toast, so no dialog is shown and no request is sent.
        if (StringUtils.isSpace(editTextContent.getText().toString().trim())) {
            ToastUtils.showLongToast(mActivity, "内容不能为空");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The content sent is the untrimmed text, so surrounding spaces survive even though
            // the check above trimmed them.
            FeedData data = new FeedData(editTextContent.getEditableText().toString(), GlobalConfig.getUser().mobile);
            OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
            if (api != null) {
                api.feedBack(data.decode())
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseRespData>() {
                            @Override
                            public void call(BaseRespData respData) {
                                DialogUIUtils.dismiss(dialogInterface);
                                // The server's msg is shown whatever the outcome, so the user sees
                                // its reason on failure too.
                                ToastUtils.showLongToast(mActivity, respData.msg);
                                // Only success finishes the activity; a failure keeps the typed
                                // content on screen.
                                if (respData.success) {
                                    finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ToastUtils.showLongToast(mActivity, "网络异常，请稍后重试");
                            }
                        });
            }
        }
    }
}
