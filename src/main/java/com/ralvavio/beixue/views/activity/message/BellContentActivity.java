/*
 * Shows one message passed in the intent extra "sa" as a Serializable Message, putting its name,
 * addtime and content into three TextViews bound by ButterKnife.
 */
package com.ralvavio.beixue.views.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.Message;

public class BellContentActivity extends BaseActivity {
    @BindView(R.id.bell_title)
    TextView bellTitle;
    @BindView(R.id.addtime)
    TextView addtime;
    @BindView(R.id.content)
    TextView content;
    private Message message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bell_content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, which must already have set up titleBar and the
        // bound TextViews that it writes to.
        initView();
    }

    private void initView() {
        titleBar.setTitle("消息和通知");
        Intent intent=getIntent();
        message= (Message) intent.getSerializableExtra("sa");
        bellTitle.setText(message.name);
        addtime.setText(message.addtime);
        content.setText(message.content);
    }
}
