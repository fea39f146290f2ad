package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.SheJiaoRequest;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_SJ_Activity extends BaseActivity {
    private Button shouquanQQ;
    private Button weixinshouquan;
    private EditText editTextQQ;
    private EditText editTextWeixin;
    private BasicData basic;
    private int isshejiao=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData data=new AuthData(GlobalConfig.getUser().mobile);
        UserApi apiService = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (null != apiService) {
            apiService.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            basic=data.data;
                            if (data.success){
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    private void SetData(BasicData data) {
        if (!StringUtils.isEmpty(data.qq)){
            editTextQQ.setText(data.qq);
        }
        if (!StringUtils.isEmpty(data.weixin)){
            editTextWeixin.setText(data.weixin);
        }
    }

    private void initView() {
        titleBar.setTitle("社交信息");
        shouquanQQ = (Button) findViewById(R.id.QQ_shouquan);
        weixinshouquan = (Button) findViewById(R.id.wenxinshouquan);
        editTextQQ= (EditText) findViewById(R.id.ed_credit_qq);
        editTextWeixin= (EditText) findViewById(R.id.ed_credit_weixin);
        shouquanQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(editTextQQ.getText().toString())){
                    ToastUtil.show("QQ不能为空!");
                }else {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mActivity).setShareConfig(config);
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ,authListener);
                }
            }
        });
        weixinshouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(editTextWeixin.getText().toString())){
                    ToastUtil.show("微信不能为空!");
                }else {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mActivity).setShareConfig(config);
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN,authListener);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sj_credit;
    }

   UMAuthListener authListener = new UMAuthListener() {
       @Override
       public void onStart(SHARE_MEDIA share_media) {
           //授权开始的回调
           dialogInterface= DialogUIUtils.showLoading(mActivity,"请稍候",true,true,false,false).show();
        }
       @Override
       public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
           DialogUIUtils.dismiss(dialogInterface);
           Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
           SaveJson(data);
       }
       @Override
       public void onError(SHARE_MEDIA platform, int action, Throwable t) {
           DialogUIUtils.dismiss(dialogInterface);
           Toast.makeText(getApplicationContext(), "授权错误,请重新点击授权!", Toast.LENGTH_SHORT).show();
       }
       @Override
       public void onCancel(SHARE_MEDIA platform, int action) {
           DialogUIUtils.dismiss(dialogInterface);
           Toast.makeText(getApplicationContext(), "授权已取消,请重新授权!", Toast.LENGTH_SHORT).show();
       }
   };

    private void SaveJson(Map<String, String> data) {
        String s = new Gson().toJson(data);
        String base64 = getBase64(s);
        SheJiaoRequest request=new SheJiaoRequest(GlobalConfig.getUser().mobile,editTextQQ.getText().toString().trim(),editTextWeixin.getText().toString().trim(),base64);
        NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
        if (newAuthApi != null) {
            newAuthApi.Save_SJ(request.decode()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData responseData) {
                            if (!responseData.success){
                                ToastUtil.show(responseData.msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static String getBase64(String str) {
        String result = "";
        if (str != null) {
            try {
                result = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
