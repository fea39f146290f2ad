/*
 * A form screen that loads, edits and submits the current user's basic personal details: name, ID
 * number, the textView_xueli and textView_hunying choices, a three-level province/city/county
 * address, a detailed address, QQ and WeChat. onCreate binds the views, builds the address picker
 * from the bundled areas.json asset, and then fetches any saved record to prefill the form.
 * Submit_JBXX validates the fields in a fixed order and posts them after a delay. On success the
 * screen closes and logs in again so the globally held User is refreshed.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.NewCredit_JBXXData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.Areas;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_JBXX_Activity extends BaseActivity {
    private static final String TAG = "Credit_JBXX_Activity";
    private EditText editText_name, editText_number, editText_address;
    private TextView textView_xueli, textView_hunying, textView_address;
    private String[] xueli, hunying;
    /**
     * Created in InitAreas; it stays null until the areas asset has been parsed, so the address
     * click handler depends on initjson having run.
     */
    private OptionsPickerView cityOption;
    //省
    private ArrayList<String> province = new ArrayList<>();
    //市
    private ArrayList<ArrayList<String>> city = new ArrayList<>();
    //县
    private ArrayList<ArrayList<ArrayList<String>>> town = new ArrayList<>();
    /**
     * The chosen address parts that are sent on submit. They are set by InitAreas defaults, by
     * SetData from the saved record, or by the picker listener; selecttown becomes "" when the
     * chosen city has no counties.
     */
    private String selectprovince="", selectcity="", selecttown="";
    /**
     * Holds the last server response body from initData, assigned even when the request reports
     * failure.
     */
    private BasicData basic;
    private String code;
    private EditText editText_qq, editText_weixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call order matters: InitAreas writes to textView_address, so the views must be bound
        // first. initData runs last so that a saved address from the server overwrites the
        // picker's default first entry.
        initView();
        initjson();
        initData();
    }

    private void initData() {
        // The loading dialog is dismissed only in onNext, once the response arrives.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            userApi.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                @Override
                public void onNext(ResponseData<BasicData> jbxx) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // basic is stored before the success check, but SetData runs only on success;
                    // on failure the server message is shown as a toast.
                    basic = jbxx.data;
                    if (jbxx.success)
                        SetData(basic);
                    else
                        ToastUtils.showShortToast(mActivity, jbxx.msg);
                }
            });
        }
    }

    private void SetData(BasicData basic) {
        BasicData.FamilyPrefix family = basic.family_prefix;
        if (family == null) return; // no base info saved yet: the form keeps its defaults
        editText_name.setText(basic.name);
        editText_number.setText(basic.sfz);
        editText_address.setText(basic.family);
        // The address label is the plain concatenation of province, city and town with no
        // separator, matching how the picker listener builds it.
        textView_address.setText(family.province + family.city + family.town);
        textView_xueli.setText(basic.grade);
        textView_hunying.setText(basic.marriage);
        editText_qq.setText(basic.qq);
        editText_weixin.setText(basic.weixin);
        // The selection fields are copied from the saved record so that resubmitting without
        // opening the picker sends the same address.
        selectprovince = family.province;
        selectcity = family.city;
        selecttown = family.town;
    }

    private void initView() {
        titleBar.setTitle("基本信息");
        editText_name = (EditText) findViewById(R.id.ed_credit_jbxx_name);
        editText_number = (EditText) findViewById(R.id.ed_credit_jbxx_number);
        editText_address = (EditText) findViewById(R.id.ed_credit_jbxx_address);
        textView_xueli = (TextView) findViewById(R.id.tv_credit_jbxx_xueli);
        textView_hunying = (TextView) findViewById(R.id.tv_credit_jbxx_hunying);
        textView_address = (TextView) findViewById(R.id.tv_credit_jbxx_address);
        editText_qq = (EditText) findViewById(R.id.ed_credit_jbxx_qq);
        editText_weixin = (EditText) findViewById(R.id.ed_credit_jbxx_weixin);
        // These strings are both the dialog choices and the exact text later sent on submit, since
        // the chosen entry is written straight into the TextView.
        xueli = new String[]{"博士", "硕士", "本科", "大专", "中专"};
        hunying = new String[]{"已婚", "未婚", "离异",};

        textView_xueli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(mActivity, xueli, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in the same array passed to
                        // createListDialog, so the lookup stays in range.
                        textView_xueli.setText(xueli[which]);
                    }
                });
            }
        });
        textView_hunying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(mActivity, hunying, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView_hunying.setText(hunying[which]);
                    }
                });
            }
        });
        textView_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before showing the picker, so a focused EditText's
                // keyboard does not cover the wheel.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                cityOption.show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_jbxx;
    }


    /**
     * Reads the whole asset line by line into one string; dropping the line breaks does not change
     * the JSON. It then parses the string into an Areas object and passes it to InitAreas. On
     * IOException the trace is printed and the picker is never built.
     */
    public void  initjson(){//解析areas.json文件
        Gson gson = new Gson();
        StringBuilder builder;
        try {
            InputStream is = getAssets().open("areas.json");
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String str;
            builder = new StringBuilder();
            while ((str = bufferedReader.readLine()) != null) {
                builder.append(str);
            }
            // The text is parsed to a JsonObject and reserialised before Gson maps it onto Areas
            // through the TypeToken.
            JsonObject object = (JsonObject) new JsonParser().parse(builder.toString());

            Type type = new TypeToken<Areas>(){}.getType();
            Areas areas = gson.fromJson(object.toString(), type);
            InitAreas(areas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the Areas tree into three parallel lists indexed as the picker expects:
     * province[i], city[i][j] and town[i][j][k]. For example, the second city of the first
     * province has its counties at town.get(0).get(1).
     */
    private void InitAreas(Areas areas) {
        for (int x = 0; x < areas.areas.size(); x++) {
            Areas.AreasBean areasBeen=areas.areas.get(x);
            province.add(areasBeen.name);

            //该省的市集合
            ArrayList<String> childcity=new ArrayList<>();
            //该省的县集合
            ArrayList<ArrayList<String>> towncity=new ArrayList<>();
            Log.d(TAG, areasBeen.name);
            // For every city one entry is added to both childcity and towncity, so the two lists
            // stay the same length and the indices j line up.
            for (int xx = 0; xx < areasBeen.child.size(); xx++) {
                childcity.add(areasBeen.child.get(xx).name);
                if (areasBeen.child.get(xx).child!=null) {
                    //该市的县的集合
                    ArrayList<String> countyList=new ArrayList<>();
                    for (int xxx = 0; xxx < areasBeen.child.get(xx).child.size(); xxx++) {
                        countyList.add(areasBeen.child.get(xx).child.get(xxx).name);
                        Log.d(TAG, areasBeen.child.get(xx).child.get(xxx).name + "----");
                    }
                    towncity.add(countyList);
                }else{
                    // A city whose child list is null still gets an empty county list. This keeps
                    // town[i][j] defined, and the picker listener later tests its size.
                    towncity.add(new ArrayList<String>());
                }
            }
            town.add(towncity);
            city.add(childcity);
        }

        //初始化默认选中项
        String address;
        // The default selection is the first province, its first city and that city's first
        // county, which matches setSelectOptions(0, 0, 0) below.
        if(town.get(0).get(0).get(0)!=null)
            address=province.get(0)+city.get(0).get(0)+town.get(0).get(0).get(0);
        else
            address=province.get(0)+city.get(0).get(0);
        selectprovince=province.get(0);
        selectcity=city.get(0).get(0);
        selecttown=town.get(0).get(0).get(0);
        textView_address.setText(address);

        //选项选择器
        cityOption=new OptionsPickerView<>(this);

        //三级联动效果
        cityOption.setPicker(province, city, town, true);
        //设置标题
        cityOption.setTitle("选择城市");
        cityOption.setCyclic(false);//循环
        //设置默认选中的三级项目
        cityOption.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String address;
                // The three indices come from the linked wheels. For example, picking (2, 0, 0)
                // where town[2][0] is empty yields only province+city and clears selecttown to "",
                // instead of reading a county that does not exist.
                if(town.get(options1).get(option2).size()>0) {
                    address = province.get(options1)
                            + city.get(options1).get(option2)
                            + town.get(options1).get(option2).get(options3);

                    selectcity=city.get(options1).get(option2);
                    selectprovince=province.get(options1);
                    selecttown=town.get(options1).get(option2).get(options3);
                }else{
                    address=province.get(options1)
                            + city.get(options1).get(option2);
                    selectcity=city.get(options1).get(option2);
                    selectprovince=province.get(options1);
                    selecttown="";
                }
                // Both branches set all three selection fields before the label is updated, so
                // what is shown always matches what Submit_JBXX will send.
                textView_address.setText(address);
            }
        });
    }

    /**
     * This method is invoked from the layout with a View argument. Checks run top to bottom and
     * the first failure shows a toast and returns, so a blank ID number is reported before an
     * invalid one, and only a form that passes every check reaches the request.
     */
    public void Submit_JBXX(View view) {

        if (StringUtils.isEmpty(editText_name.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "姓名不能为空!");
            return;
        }else if (StringUtils.isEmpty(editText_number.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "身份证号不能为空!");
            return;
        } else if (StringUtils.isEmpty(editText_qq.getText().toString())) {
            ToastUtils.showShortToast(mActivity, "QQ号码不能为空!");
            return;
        } else if (StringUtils.isEmpty(editText_weixin.getText().toString())) {
            ToastUtils.showShortToast(mActivity, "微信帐号不能为空!");
            return;
        } else if (!RegexUtils.isIDCard18(editText_number.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "请输入正确的身份证!!");
            return;
        }else if ( textView_xueli.getText().toString().trim().equals("请选择")) {
            ToastUtils.showShortToast(mActivity, "请选择学历之后在提交!");
            return;
        } else if (textView_hunying.getText().toString().trim().equals("请选择")) {
            ToastUtils.showShortToast(mActivity, "请选择婚姻信息之后在提交!");
            return;
        } else if ( textView_address.getText().toString().equals("请选择")) {
            ToastUtils.showShortToast(mActivity, "居住地址不能为空!");
            return;
        }else if (StringUtils.isEmpty(editText_address.getText().toString().trim())){
            ToastUtils.showShortToast(mActivity, "详细地址不能为空!");
            return;
        } else if (editText_address.getText().toString().trim().length() < 10) {
            ToastUtils.showShortToast(mActivity, "详细地址不能少于10字!");
            return;
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍后", true, true, false, false).show();
            final NewCredit_JBXXData data = new NewCredit_JBXXData(
                    editText_name.getText().toString().trim(),
                    editText_number.getText().toString().trim(),
                    textView_xueli.getText().toString().trim(),
                    textView_hunying.getText().toString().trim(),
                    editText_address.getText().toString().trim(),
                    GlobalConfig.getUser().mobile,
                    selectprovince,selectcity,selecttown,editText_qq.getText().toString(),editText_weixin.getText().toString());
            final UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
            //延迟1.5秒后再提交
            if (userApi != null) {
                // The sleep runs on a separate thread so the UI thread is not blocked. The request
                // is then subscribed from that thread and its result is still delivered on the
                // main thread through observeOn.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1500);
                            userApi.Updata_newCredit_Jbxx(data.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                                @Override
                                public void onNext(BaseRespData newCredit_jbxx) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    ToastUtil.show(newCredit_jbxx.msg);
                                    if (newCredit_jbxx.success) {
                                        // finish() only schedules the activity to close, so
                                        // SaveUser still runs and sends its login request using
                                        // mActivity.
                                        finish();
                                        SaveUser();
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Logs in again with the stored mobile number and the password saved under "login_pw". On
     * success it replaces GlobalConfig's user with the fresh server copy, so later screens see the
     * updated details, and then calls submitAnalysisInfo.
     */
    private void SaveUser() {
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        LoginData data = new LoginData(GlobalConfig.getUser().mobile, SpUtils.getString(mActivity, "login_pw", "123456"));
        if (service != null) {
            service.login(data.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<User>>() {
                @Override
                public void onNext(ResponseData<User> mResponseData) {
                    // A failed login leaves the previous user in GlobalConfig unchanged, and
                    // nothing is shown to the user.
                    if (mResponseData.success ) {
                        GlobalConfig.setUser(mResponseData.data);
                        DeviceUtils.submitAnalysisInfo(mActivity,"1");
                    }
                }
            });
        }
    }
}
