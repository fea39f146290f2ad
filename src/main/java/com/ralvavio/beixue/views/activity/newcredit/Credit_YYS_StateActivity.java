package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ServiceUtils;
import com.orhanobut.logger.Logger;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.views.activity.updata.YYSDownladService;

/**
 * State screen of the carrier check (item 203). Twin of Credit_YYS_StateActivity_51, but it
 * drives YYSDownladService, which needs no uuid. Status 2 is pending, any other value is success.
 */
public class Credit_YYS_StateActivity extends BaseActivity {
    TextView textView;
    ImageView imageView;
    /**
     * Set in every onCreate; YYSDownladService calls setsta through it when the check succeeds.
     */
    public static Credit_YYS_StateActivity stateActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_yys_state51;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateActivity = this;
        titleBar.setTitle("运营商认证");
        textView = (TextView) findViewById(R.id.yys_tip);
        imageView = (ImageView) findViewById(R.id.yys_image);
        int status = getIntent().getIntExtra("status", 2);
        boolean isFlage = getIntent().getBooleanExtra("isFlage", false);
        if (status == 2) {
            textView.setText("开始认证，请5分钟后进入该页面查看。若长时间未认证成功，请联系客服：000-00000000");
            imageView.setImageResource(R.mipmap.location_error);
            // Credit_YYS_Activity starts the service itself and opens this screen with isFlage
            // false; the credit list opens it with isFlage true.
            if (isFlage && !ServiceUtils.isServiceRunning(mActivity, "com.ralvavio.beixue.views.activity.updata.YYSDownladService")) {
                startService(new Intent(mActivity, YYSDownladService.class));
            }
        } else {
            setsta();
        }
    }

    /**
     * Shows the success state and stops YYSDownladService. It touches views, so call it on the
     * main thread.
     */
    public void setsta() {
        textView.setText("恭喜您,运营商认证成功");
        imageView.setImageResource(R.mipmap.loacation_success);
        if (ServiceUtils.stopService(mActivity, "com.ralvavio.beixue.views.activity.updata.YYSDownladService")) {
            Logger.d("服务", "成功停止服务");
        }
    }
}
