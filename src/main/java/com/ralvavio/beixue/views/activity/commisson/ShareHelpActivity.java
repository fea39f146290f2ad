/*
 * Shows the activity_helpfx layout with its own title bar text, and is opened from the title bar
 * action in RecommandListActivity.
 */
package com.ralvavio.beixue.views.activity.commisson;

import android.os.Bundle;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;

public class ShareHelpActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpfx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        titleBar.setTitle("提现帮助");
    }
}
