/*
 * Shows a fee screen with one payment button whose click handler only writes a log line. The
 * button field is assigned by AuthenticationFeeActivity_ViewBinding and must already be set when
 * onCreate attaches the listener.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;

public class AuthenticationFeeActivity extends BaseActivity {

    @BindView(R.id.btn_to_wechat_pay)
    Button ToWeChatPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // titleBar is not declared here, so it comes from BaseActivity; this line only sets its
        // text.
        titleBar.setTitle("认证费用");
        ToWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("认证费用", "-----.>>>---去微信支付");

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anthentication_fee;
    }
}
