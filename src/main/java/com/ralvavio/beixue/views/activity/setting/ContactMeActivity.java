/*
 * Shows customer-service contact details from the global app config and lets a tap on the phone
 * number place a call once the CALL_PHONE runtime permission is granted through the Acp helper.
 * onCreate fills the four text views only when the config exists, then attaches the click handler
 * that leads to CallPhone. The permission callback reads the number from the config again at call
 * time rather than from the text view.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.PhoneUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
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

        // When no config is loaded the views keep the layout's own text, but the click listener
        // below is still attached.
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

    /**
     * Asks for CALL_PHONE through Acp with the denied-message and button labels set here. Only
     * onGranted places the call; onDenied is empty, so a refusal ends the flow with nothing more
     * from this class.
     */
    private void CallPhone() {
        Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                        .setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                        .setDeniedMessage("电话权限已关闭,如需开启,请点击\"立即开启\"")
                        .setDeniedSettingBtn("立即开启").setDeniedCloseBtn("关闭").setRationalBtn("确定")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The number comes from the config when the callback runs, so it matches
                        // what onCreate showed as long as the config is unchanged.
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
