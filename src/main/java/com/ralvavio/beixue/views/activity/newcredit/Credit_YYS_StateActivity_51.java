/*
 * Shows the outcome screen for a carrier verification step and, while the step is still pending,
 * may start a background service with a uuid fetched from the server. onCreate reads the "status"
 * extra (default 2) and the "isFlage" extra; status 2 shows the pending tip and may call Getuuid,
 * and any other status shows the success state and stops YYSDownladService_51. Getuuid requests a
 * uuid asynchronously and, on a successful response, starts the service with it as the "uuid"
 * extra. The static stateActivity field exposes the most recently created instance, and setsta
 * repeats the success branch of onCreate on it.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ServiceUtils;
import com.orhanobut.logger.Logger;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.response.Uuid51;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.views.activity.updata.YYSDownladService_51;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class Credit_YYS_StateActivity_51 extends BaseActivity {
    TextView textView;
    ImageView imageView;
    /**
     * Assigned to this in every onCreate, so it refers to the most recently created screen, not
     * necessarily one that is still visible.
     */
    public static Credit_YYS_StateActivity_51 stateActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_yys_state51;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateActivity=this;
        titleBar.setTitle("运营商认证");
        textView = (TextView) findViewById(R.id.yys_tip);
        imageView = (ImageView) findViewById(R.id.yys_image);
        // A launch without a "status" extra defaults to 2 and takes the pending branch.
        int status = getIntent().getIntExtra("status", 2);
        boolean isFlage = getIntent().getBooleanExtra("isFlage", false);
        if (status == 2) {
            textView.setText("开始认证，请5分钟后进入该页面查看。若长时间未认证成功，请联系客服：000-00000000");
            imageView.setImageResource(R.mipmap.location_error);
            // Only a launch with isFlage true can start the uuid request, and only when ServiceUtils.isServiceRunning
            // returns false for the download service's class name.
            if (isFlage) {
                if(!ServiceUtils.isServiceRunning(mActivity,"com.ralvavio.beixue.views.activity.updata.YYSDownladService_51")){
                    Getuuid();
                }
            }

        } else {
            // Reached for every status other than 2, for example 3, so any non-pending value is
            // shown as success.
            textView.setText("恭喜您,运营商认证成功");
            imageView.setImageResource(R.mipmap.loacation_success);
            // The service is stopped by its fully qualified class name, and the log line is
            // written only when stopService reports true.
            boolean stopped = ServiceUtils.stopService(mActivity, "com.ralvavio.beixue.views.activity.updata.YYSDownladService_51");
            if (stopped) {
                Logger.d("服务", "成功停止服务");
            }
        }
    }

    /**
     * Builds the API client and skips the request when it is null; the call runs on a new thread
     * and its result is delivered on the main thread, which is where startService runs. onError
     * and onCompleted are empty, so a failed request leaves the pending screen shown and no
     * service started.
     */
    private void Getuuid() {
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (otherApi != null) {
            AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
            otherApi.get51UUid(authData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseData<Uuid51>>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {

                }
                @Override
                public void onNext(ResponseData<Uuid51> authModel) {

                    // The uuid comes from authModel.data and is used only when success is true.
                    if (authModel.success) {
                        Intent intent = new Intent(mActivity, YYSDownladService_51.class);
                        intent.putExtra("uuid", authModel.data.uuid);
                        startService(intent);
                    }
                }
            });
        }
    }

    /**
     * Uses textView and imageView, which are assigned in onCreate, so it must be called after that
     * has run.
     */
    public void setsta() {
        textView.setText("恭喜您,运营商认证成功");
        imageView.setImageResource(R.mipmap.loacation_success);
        boolean stopped = ServiceUtils.stopService(mActivity, "com.ralvavio.beixue.views.activity.updata.YYSDownladService_51");
        if (stopped) {
            Logger.d("服务", "成功停止服务");
        }
    }
}
