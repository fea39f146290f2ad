/*
 * Shows and submits the user's work-unit details: unit name, landline as area code plus number, a
 * province/city/district chosen from a picker, and a street address. onCreate first finds the
 * views, then synchronously reads the bundled areas.json into three index-aligned lists that feed
 * the picker and set a first-entry default area. It then asynchronously asks the server for saved
 * basic info and, on success, overwrites the fields and the selected area with it. The three
 * select* strings are shared state: the defaults, the saved data and the picker write them, and
 * the submit handler reads them to build the request. Submitting validates the inputs in a fixed
 * order, then posts them after a short pause on a background thread and closes the screen when the
 * server reports success.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.NewCredit_DW;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.Areas;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单位信息
 */
public class Credit_DW_Activity extends BaseActivity {

    private EditText credit_name;
    private EditText credit_quhao;
    private EditText credit_tel;
    private EditText credit_address;
    private TextView credit_dw_danwei_address;

    /**
     * Index-aligned picker data: province[i] is a province, city[i][j] a city in it, and
     * town[i][j][k] a district of that city, so picker indices address all three lists the same
     * way.
     */
    private ArrayList<String> province = new ArrayList<>();
    private ArrayList<ArrayList<String>> city = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> town = new ArrayList<>();
    private OptionsPickerView cityOption;
    private String code;
    /**
     * Area sent on submit; written by the InitAreas defaults, then by SetData when saved data
     * arrives, then by each picker selection, whichever happens last.
     */
    private String selectprovince = "";
    private String selectcity = "";
    private String selecttown = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_dw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initjson();
        initData();
    }

    /**
     * Last basic-info payload from the server; it is assigned before the success check, so it may
     * come from a failed response.
     */
    private BasicData basic;

    /**
     * Shows a loading dialog, requests the saved basic info for the current user's mobile and, on
     * the main thread, dismisses the dialog and fills the form only when the response reports
     * success.
     */
    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData sign = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            userApi.Get_newCredit_Jbxx(sign.decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(final ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = data.data;
                            if (data.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    private void SetData(BasicData data) {
        BasicData.AddressPrefix address_prefix = data.address_prefix;
        if (address_prefix == null) return; // no work info saved yet: the defaults stay
        // The unit-name field is filled from the school property of the response.
        credit_name.setText(data.school);
        credit_dw_danwei_address.setText(address_prefix.province + address_prefix.city + address_prefix.town);
        credit_address.setText(data.address);
        // mobile2 is expected as area code, '-' and number; "010-12345678" fills "010" and
        // "12345678". Without a dash the whole value goes to the area code field.
        String[] mobile2 = data.mobile2.split("-");
        credit_quhao.setText(mobile2[0]);
        credit_tel.setText(mobile2.length > 1 ? mobile2[1] : "");
        // Copying the saved area into the selection fields lets a submit without reopening the
        // picker send the saved area instead of the first-entry defaults set by InitAreas.
        selectprovince = address_prefix.province;
        selectcity = address_prefix.city;
        selecttown = address_prefix.town;

    }

    private void initView() {
        titleBar.setTitle("职业信息");
        credit_name = (EditText) findViewById(R.id.credit_dw_name);
        credit_quhao = (EditText) findViewById(R.id.credit_dw_quhao);
        credit_tel = (EditText) findViewById(R.id.credit_dw_tel);
        credit_address = (EditText) findViewById(R.id.credit_dw_address);
        credit_dw_danwei_address = (TextView) findViewById(R.id.credit_dw_danwei_address);

    }

    /**
     * Reads assets/areas.json line by line and parses it into an Areas model. The lines are joined
     * without separators, which JSON tolerates. On IOException the stack trace is printed and
     * InitAreas is not called, so neither the picker nor the default area is set up.
     */
    public void initjson() {
        Gson gson = new Gson();
        String json = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getAssets().open("areas.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                Result.append(line);
                json = Result.toString();
            }
            // The text is parsed to a JsonObject and serialised again before Gson maps it onto the
            // Areas type.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            Areas areas = gson.fromJson(jsonObject.toString(), new TypeToken<Areas>() {
            }.getType());
            InitAreas(areas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the province→city→district tree into the three parallel lists, sets the default
     * selection to the first entry of each level, builds the picker and opens it when the address
     * text is tapped. It must run after initView because it writes to credit_dw_danwei_address.
     */
    private void InitAreas(Areas areas) {
        for (int i = 0; i < areas.areas.size(); i++) {//遍历省份
            Areas.AreasBean city_info = areas.areas.get(i);
            province.add(city_info.name);
            ArrayList<String> value1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> value2_1 = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int j = 0; j < city_info.child.size(); j++) {//遍历该省份的所有城市
                value1.add(city_info.child.get(j).name);
                ArrayList<String> value2 = new ArrayList<>();//该城市的所有地区列表
                // A city without a child list still gets an empty district list, so town[i][j]
                // exists for every city[i][j] and the indices stay aligned.
                if (city_info.child.get(j).child != null) {
                    for (int k = 0; k < city_info.child.get(j).child.size(); k++) {//遍历该城市的所有地区
                        value2.add(city_info.child.get(j).child.get(k).name);
                    }
                }
                value2_1.add(value2);
            }
            town.add(value2_1);
            city.add(value1);
        }
        String user_area = "";
        // The default label joins the first province, city and district; when that first district
        // entry is null, only province plus city is shown.
        if (town.get(0).get(0).get(0) != null) {
            user_area = province.get(0) + city.get(0).get(0) + town.get(0).get(0).get(0);
        } else {
            user_area = province.get(0) + city.get(0).get(0);
        }
        selectprovince = province.get(0);
        selectcity = city.get(0).get(0);
        selecttown = town.get(0).get(0).get(0);
        credit_dw_danwei_address.setText(user_area);
        /*弹出城市选择框*/
        cityOption = new OptionsPickerView<String>(this);
        // The three lists go in as linked columns, so the city and district columns follow the
        // chosen province and city.
        cityOption.setPicker(province, city, town, true);
        cityOption.setTitle("选择城市");
        cityOption.setCyclic(false);
        // Starting the picker at (0, 0, 0) matches the defaults set just above.
        cityOption.setSelectOptions(0, 0, 0);
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                String tx;
                // For a city with no districts, only province plus city is shown and selecttown is
                // cleared.
                if (town.get(options1).get(option2).size() > 0) {
                    // Example: indices (2, 1, 0) give province[2] + city[2][1] + town[2][1][0] as
                    // the label, and the same three values become the selection.
                    tx = province.get(options1)
                            + city.get(options1).get(option2)
                            + town.get(options1).get(option2).get(option3);
                    selectcity = city.get(options1).get(option2);
                    selectprovince = province.get(options1);
                    selecttown = town.get(options1).get(option2).get(option3);
                } else {
                    tx = province.get(options1)
                            + city.get(options1).get(option2);
                    selectcity = city.get(options1).get(option2);
                    selectprovince = province.get(options1);
                    selecttown = "";
                }
                credit_dw_danwei_address.setText(tx);
            }
        });
        credit_dw_danwei_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before the picker is shown so it does not cover the
                // picker.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //键盘常亮，表示  键盘显示状态，则关闭键盘
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                cityOption.show();
            }
        });
    }

    /**
     * Checks, in order, that the unit name is not blank, that area code and number joined with '-'
     * pass RegexUtils.isTel, that the address is not blank, and that the trimmed address has at
     * least 10 characters. The first failing check shows a toast and stops. For example, "010" and
     * "12345678" are validated as "010-12345678".
     */
    public void onclickSumbit_DW(View view) {
        if (StringUtils.isSpace(credit_name.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "单位名称不能为空!");
            return;
        }else if (!RegexUtils.isTel(credit_quhao.getText().toString().trim() + "-" + credit_tel.getText().toString().trim())) {
            ToastUtil.show("请输入正确的单位固话");
            return;
        }else if (StringUtils.isSpace(credit_address.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "地址不能为空!");
            return;
        } else if (credit_address.getText().toString().trim().length() < 10) {
            ToastUtils.showShortToast(mActivity, "地址长度过短!");
            return;
        }
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        // The landline is sent in the same area-number form that SetData splits. selecttown can be
        // empty when the chosen city has no districts.
        final NewCredit_DW newCredit_dw = new NewCredit_DW(GlobalConfig.getUser().mobile, credit_name.getText().toString().trim(),
                credit_quhao.getText().toString().trim() + "-" + credit_tel.getText().toString().trim(),
                credit_address.getText().toString().trim(), selectprovince, selectcity, selecttown);
        // The request starts from a new thread after a 1200 ms sleep. The response is handled on
        // the main thread, where the dialog is dismissed, the server message is toasted and the
        // screen closes only on success.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1200);
                    NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
                    if (newAuthApi != null) {
                        newAuthApi.Save_Credit_DW(newCredit_dw.decode())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(final BaseRespData data) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtils.showShortToast(mActivity, data.msg);
                                        if (data.success) {
                                            finish();
                                        }
                                    }
                                });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
