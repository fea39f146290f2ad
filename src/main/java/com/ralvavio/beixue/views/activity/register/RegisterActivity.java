/*
 * Registration screen that loads provinces and cities from the region.json asset into a two-level
 * picker, sends a verification code to the entered phone, and submits the registration. onCreate
 * calls initjson first, which fills province and city, sets the default selection and creates
 * cityOption before any click listener can use them. A successful code request stores the returned
 * number in code and starts a 120-second countdown on the send button. The register click builds
 * RegisterData from the form fields, code, selectProvince and selectCity. Success opens
 * LoginActivity_4_0 and closes this screen; failures show the server message or a network error
 * toast.
 */
package com.ralvavio.beixue.views.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.RegisterData;
import com.ralvavio.beixue.api.response.Area;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.response.RegisterRespData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.rl_select_city)
    RelativeLayout relativeLayoutCitys;
    @BindView(R.id.tv_reg_city)
    TextView textViewCity;
    @BindView(R.id.btn_send_code)
    Button buttonSend;
    @BindView(R.id.btn_reg)
    Button buttonReg;
    @BindView(R.id.tv_register_agree)
    TextView textViewAgree;
    @BindView(R.id.tv_lable_privacy)
    TextView textViewPrivacy;
    @BindView(R.id.et_reg_name)
    EditText editTextName;
    @BindView(R.id.et_reg_code)
    EditText edittextCode;
    @BindView(R.id.et_reg_pass)
    EditText edittextPass;
    @BindView(R.id.et_reg_phone)
    EditText edittextPhone;

    //Region dialog
    private OptionsPickerView cityOption;
    /**
     * Province names in file order. city holds, at the same index, the list of that province's
     * city names, which is the shape the two picker columns need.
     */
    private ArrayList<String> province = new ArrayList<>();
    private ArrayList<ArrayList<String>> city = new ArrayList<>();
    /**
     * code holds the number returned by the verification request and stays null until a request
     * succeeds. selectProvince and selectCity hold the current picker choice and start as the
     * first province and its first city.
     */
    private String code,selectProvince,selectCity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("注册");

        // Must run before the listeners below, because clicking the city row shows cityOption,
        // which initjson creates.
        initjson();

        // Each of the two labels opens WebViewActivity with its own fixed page address passed in
        // the WEBVIEW_URL extra.
        textViewAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://api.campuscredit.example/page/23");
                startActivity(intent);
            }
        });

        textViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://api.campuscredit.example/page/24");
                startActivity(intent);

            }
        });


        buttonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order name, code, password, and only the first empty
                // one is reported.
                if (StringUtils.isEmpty(editTextName.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "姓名不能为空");
                } else  if (StringUtils.isEmpty(edittextCode.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "验证码不能为空");
                }else  if (StringUtils.isEmpty(edittextPass.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "密码不能为空");
                }else {
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class,mActivity);
                    // The arguments are, in order: name, typed code, phone, the number stored in
                    // code, password, province and city. code is still null if no code request has
                    // succeeded.
                    RegisterData registerData = new RegisterData(
                            editTextName.getEditableText().toString().trim(), edittextCode.getEditableText().toString().trim()
                            , edittextPhone.getEditableText().toString().trim(),code, edittextPass.getEditableText().toString().trim()
                            , selectProvince, selectCity);
                    // When no service is created, the click does nothing and no loading dialog
                    // appears.
                    if (userApi != null) {
                        // Both the reply handler and the error handler dismiss this loading dialog
                        // before doing anything else.
                        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                        userApi.register(registerData.decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<RegisterRespData>() {
                                    @Override
                                    public void call(RegisterRespData registerRespData) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (!registerRespData.success) {
                                            ToastUtils.showShortToastSafe(mActivity, registerRespData.msg);
                                        } else {
                                            // The server message is shown on success too. The user
                                            // is then sent to login, and finish closes this screen
                                            // so Back does not return to it.
                                            ToastUtils.showShortToastSafe(mActivity, registerRespData.msg);
                                            Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
                                    }
                                });
                    }
                }

            }
        });
        relativeLayoutCitys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focusedView = getCurrentFocus();
                if (imm.isActive() && focusedView != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                cityOption.show();
            }
        });


        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(edittextPhone.getText().toString().trim())) {
                    ToastUtils.showShortToastSafe(mActivity, "电话不能为空");
                } else {
                    // Disabled before the request so repeated taps do not send several codes. It
                    // is re-enabled on a failure reply, on a network error, or when the countdown
                    // finishes.
                    buttonSend.setClickable(false);
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class,mActivity);
                    GetVerifyCodeData getVerifyCodeData = new GetVerifyCodeData(0, 1,
                            edittextPhone.getEditableText().toString().trim());
                    if (userApi != null) {
                        userApi.getIdentifyCode(getVerifyCodeData.decode())
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                        if (getVerifyCodeResqData.success) {
                                            code=getVerifyCodeResqData.data.number;
                                            // Runs for 120000 ms with 1000 ms ticks. The label
                                            // shows whole seconds left, for example 45300 ms left
                                            // shows 45 followed by the resend suffix. onFinish
                                            // restores the text and makes the button tappable
                                            // again.
                                            CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    buttonSend.setText(millisUntilFinished / 1000 + "秒后重发");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    buttonSend.setText("重新发送");
                                                    buttonSend.setClickable(true);
                                                }
                                            };
                                            countDownTimer.start();
                                        } else {
                                            buttonSend.setClickable(true);
                                            ToastUtils.showShortToastSafe(mActivity, getVerifyCodeResqData.msg);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        buttonSend.setClickable(true);
                                        ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
                                    }
                                });
                    }
                }
            }
        });


    }

    /**
     * Reads the whole region.json asset line by line into one string, parses its areas array into
     * Area objects and passes them to InitAreas. On an IOException the trace is printed, InitAreas
     * is not called and the lists stay empty.
     */
    public void initjson() {
        //解析json格式
        Gson gson = new Gson();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open("region.json"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder builder = new StringBuilder();
            // Lines are joined with no separator. JSON parsing still works because line breaks
            // between tokens are only whitespace.
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            String result = builder.toString();
            // The root must be an object with an areas array, and Gson maps each element of that
            // array to an Area.
            JsonObject jsonObj = (JsonObject) new JsonParser().parse(result);
            List<Area> areas = gson.fromJson(jsonObj.get("areas").getAsJsonArray().toString(),
                    new TypeToken<List<Area>>() {
                    }.getType());
            InitAreas(areas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the parallel province and city lists, then selects the first province and its first
     * city by default. Both areas and that first province's city list must be non-empty, or get(0)
     * throws.
     */
    private void InitAreas(List<Area> areas) {
        for (int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            province.add(area.name);
            ArrayList<String> cityNames = new ArrayList<>();
            for (int j = 0; j < area.city.size(); j++) {
                cityNames.add(area.city.get(j).name);
            }
            city.add(cityNames);
        }
        //设置默认省市
        String text = province.get(0) + city.get(0).get(0);
        selectCity=city.get(0).get(0);
        selectProvince=province.get(0);
        textViewCity.setText(text);
        //设置选项
        cityOption = new OptionsPickerView<Object>(this);
        // The third argument links the two columns, so the city column follows the chosen
        // province.
        cityOption.setPicker(province, city, true);
        cityOption.setTitle("选择城市");
        cityOption.setCyclic(false);
        cityOption.setSelectOptions(1, 1);
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes province and option2 indexes that province's city list;
                // options3 is not used with two columns. Example: options1 2 and option2 0 set
                // selectProvince to the third province and selectCity to that province's first
                // city.
                String tx = province.get(options1)
                        + city.get(options1).get(option2);
                        selectCity=city.get(options1).get(option2);
                        selectProvince=province.get(options1);
                textViewCity.setText(tx);

            }
        });
    }
}
