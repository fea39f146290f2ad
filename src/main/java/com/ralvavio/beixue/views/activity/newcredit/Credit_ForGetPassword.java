/*
 * Forgot-password screen that only sets its title and inflates the operator-contacts layout, with
 * no further behaviour of its own.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.os.Bundle;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;

/**
 * 忘记密码
 */
public class Credit_ForGetPassword extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("忘记密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator_contacts;
    }
}
