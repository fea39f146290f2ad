package com.ralvavio.beixue.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.Get_XXW_Status;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ResponseDataToUrl;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.model.Education;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.activity.updata.XXWDownladService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_XXW_Activity extends BaseActivity {
    int sel = 1;
    String xxf;
    @BindView(R.id.xuexintextname)
    TextView xuexintextname;
    @BindView(R.id.shenfeng)
    RadioGroup shenfeng;
    @BindView(R.id.xuexinpass)
    EditText xuexinpass;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.selkuang)
    ImageView selkuang;
    private User user;
    private BasicData mBasicData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xuexintextname.setText(GlobalConfig.getUser().name);
        titleBar.setTitle("学信网认证");
        initData();
        xxf = "1";
        shenfeng.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.shenfenghao:
                        xxf = "1";
                        break;
                    case R.id.shoujihao:
                        xxf = "2";
                        break;
                }
            }
        });
    }

    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi apiService = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (null != apiService) {
            apiService.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            mBasicData = data.data;
                        }
                    });
        }
    }

    public void click_xiuxing(View view) {
        if (sel == 1) {
            get_data();
        } else {
            ToastUtils.showShortToastSafe(mActivity, "请先查看学信网认证协议,如同意,请确认!");
        }
    }

    void get_data() {
        if (StringUtils.isEmpty(xuexinpass.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "密码不能为空!");
        } else if (mBasicData == null) {
            ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "正在获取", true, false, false, false).show();
            OtherApi api = ServiceFactory.createRetrofitService(OtherApi.class, "https://v2.risk-service.example", mActivity);
            if (api != null) {
                if (GlobalConfig.getUser() != null) {
                    user = GlobalConfig.getUser();
                    RequestBody name = RequestBody.create(MediaType.parse("text/plain"), mBasicData.name);
                    RequestBody sfz = RequestBody.create(MediaType.parse("text/plain"), mBasicData.sfz);
                    RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), user.mobile);
                    RequestBody pass = RequestBody.create(MediaType.parse("text/plain"), xuexinpass.getText().toString().trim());
                    RequestBody xxfs = RequestBody.create(MediaType.parse("text/plain"), xxf);
                    api.GetXxw(GlobalConfig.getDevicezwtoken(), name, sfz, mobile, pass, xxfs)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseDataToUrl<Education>>() {
                                @Override
                                public void onNext(ResponseDataToUrl<Education> educationResponseData) {
                                    if (educationResponseData.success) {
                                        UpdataBpm();
                                        Intent intent = new Intent(mActivity, XXWDownladService.class);
                                        startService(intent);
                                        finish();
                                    } else {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtil.show(educationResponseData.tips);
                                    }
                                }
                            });
                }
            }
        }
    }

    private void UpdataBpm() {
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (otherApi != null) {
            otherApi.get_xxw_status(new Get_XXW_Status(GlobalConfig.getUser().mobile, "2").decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData baseRespData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            if (baseRespData.success) {
                                Intent intent = new Intent(Credit_XXW_Activity.this, Credit_XXW_State_Activity.class);
                                intent.putExtra("status", 2);
                                intent.putExtra("isFlage", false);
                                startActivity(intent);
                            } else {
                                ToastUtils.showLongToast(mActivity, baseRespData.msg);
                            }
                        }
                    });
        }
    }

    public void click_btnsel(View view) {
        if (sel == 0) {
            selkuang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang_true));
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_global));
            sel = 1;
        } else {
            selkuang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang_false));
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.button_gray_corners);
            sel = 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_authentication;
    }

    public void XXWcaijixieyi(View view) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", "http://api.loan-app.example/v2/spider_paper/paper");
        startActivity(intent);
    }
}
