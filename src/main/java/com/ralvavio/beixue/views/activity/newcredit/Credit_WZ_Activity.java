package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.LocationData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.utils.ToastUtil;

import java.util.List;

import rx.schedulers.Schedulers;

public class Credit_WZ_Activity extends BaseActivity {

    private ImageView image;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Acp.getInstance(mActivity)
                .request(new AcpOptions
                        .Builder()
                        .setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        .setDeniedMessage( "位置信息授权已关闭,如需开启,请点击\"立即开启\"")
                        .setDeniedSettingBtn("立即开启")
                        .setDeniedCloseBtn("关闭")
                        .setRationalBtn("确定")
                        .setRationalMessage("使用此功能需要位置信息权限!")
                        .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                image.setVisibility(View.VISIBLE);
                                text.setVisibility(View.VISIBLE);
                                image.setImageResource(R.mipmap.loacation_success);
                                text.setText("您已通过位置授权!");
                                SaveUser();
                                postLocation();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                image.setVisibility(View.VISIBLE);
                                text.setVisibility(View.VISIBLE);
                                image.setImageResource(R.mipmap.location_error);
                                text.setText("位置授权失败!");
                            }
                        }
                );

    }

    private void SaveUser() {
        UserApi apiService = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        LoginData data = new LoginData(GlobalConfig.getUser().mobile, SpUtils.getString(mActivity, "login_pw", "123456"));
        if (null != apiService) {
            apiService.login(data.decode())
            .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<User>>() {
                        @Override
                        public void onNext(ResponseData<User> userResponseData) {
                            if (userResponseData.success) {
                                GlobalConfig.setUser(userResponseData.data);
                                DeviceUtils.submitAnalysisInfo(mActivity, "1");
                            }
                        }
                    });
        }
    }

    private void initView() {
        titleBar.setTitle("位置信息授权");
        image = (ImageView) findViewById(R.id.location_image);
        text = (TextView) findViewById(R.id.location_tip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activty_location_credit;
    }

    private void postLocation(){
        LocationData data = new LocationData(GlobalConfig.getUser().mobile, GlobalConfig.getLocation()[0] + "", GlobalConfig.getLocation()[1] + "");
        UserApi apiService = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (null != apiService) {
            apiService.location(data.decode())
            .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData baseRespData) {
                            // The upload result is not used.
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.show("网络异常，请稍后重试");
                        }
                    });

        }
    }
}
