package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ServiceUtils;
import com.orhanobut.logger.Logger;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.views.activity.updata.XXWDownladService;

public class Credit_XXW_State_Activity extends BaseActivity {
    public static Credit_XXW_State_Activity activity;
    TextView textView;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        titleBar.setTitle("学信网认证");
        textView= (TextView) findViewById(R.id.xxw_tip);
        imageView= (ImageView) findViewById(R.id.xxw_image);
        int status = getIntent().getIntExtra("status", 2);
        boolean isflage=getIntent().getBooleanExtra("isFlage",false);
        if (status==2){
            textView.setText("您的学信网提交成功,请5分钟后查看认证结果");
            imageView.setImageResource(R.mipmap.location_error);
            if (isflage) {
                if (!ServiceUtils.isServiceRunning(mActivity,"com.ralvavio.beixue.views.activity.updata.XXWDownladService")) {
                    Intent intent = new Intent(mActivity, XXWDownladService.class);
                    startService(intent);
                }
            }
        }else {
            textView.setText("恭喜您,学信网认证成功");
            imageView.setImageResource(R.mipmap.loacation_success);
            if (ServiceUtils.stopService(mActivity, "com.ralvavio.beixue.views.activity.updata.XXWDownladService")) {
                Logger.d("服务","成功停止服务");
            }
        }
    }

   public void setData(){
       textView.setText("恭喜您,学信网认证成功");
       imageView.setImageResource(R.mipmap.loacation_success);
       if (ServiceUtils.stopService(mActivity, "com.ralvavio.beixue.views.activity.updata.XXWDownladService")) {
           Logger.d("服务","成功停止服务");
       }
   }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit__xxw__state;
    }
}
