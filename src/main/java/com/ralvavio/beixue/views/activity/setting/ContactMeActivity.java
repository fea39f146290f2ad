package com.ralvavio.beixue.views.activity.setting;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.PhoneUtils;
import com.mylhyl.acp.a;
import com.mylhyl.acp.b;
import com.mylhyl.acp.d;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.base.BaseActivity;

import java.util.List;

public class ContactMeActivity extends BaseActivity {

    @BindView(R.id.qn_tv_contact)
    TextView textViewphone;

    @BindView(R.id.qn_tv_youxiang)
    TextView textViewyouxiang;

    @BindView(R.id.qn_tv_weixin)
    TextView textViewweixin;

    @BindView(R.id.qn_tv_time)
    TextView textViewTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("联系我们");

        if (GlobalConfig.getAppConfig() != null) {
            textViewphone.setText(GlobalConfig.getAppConfig().kf_phone);
            textViewyouxiang.setText(GlobalConfig.getAppConfig().kf_qq);
            textViewweixin.setText(GlobalConfig.getAppConfig().kf_weixin);
            textViewTime.setText(GlobalConfig.getAppConfig().wx_appid);
        }

        textViewphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhone();
            }
        });

    }

    private void CallPhone() {
        a.a(mActivity)
                .a(new d.a()
                        .a(new String[]{Manifest.permission.CALL_PHONE})
                        .c("电话权限已关闭,如需开启,请点击\"立即开启\"")
                        .e("立即开启").d("关闭").b("确定")
                        .a(), new b() {
                    @Override
                    public void onGranted() {
                        PhoneUtils.call(mActivity, GlobalConfig.getAppConfig().kf_phone);

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_me;
    }
}
