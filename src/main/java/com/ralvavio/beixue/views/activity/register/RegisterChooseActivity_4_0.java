/*
 * Shows the identity-choice screen that Login opens for type "0" users. Picking either radio
 * button opens a confirmation dialog, and confirming sends that identity for the logged-in user's
 * mobile to the server. On a successful reply the user is marked logged in, NewCreditActivity
 * opens and this screen finishes; on failure the server message is only shown. The back key is
 * intercepted so it does not leave the screen before a choice is made.
 */
package com.ralvavio.beixue.views.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.UpdataUserRequest;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.views.activity.newcredit.NewCreditActivity;
import com.ralvavio.beixue.widgit.GlobalDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterChooseActivity_4_0 extends BaseActivity {

    private RadioGroup mRadioGroupl;
    private RadioButton mRadioButton_xs;//学生
    private RadioButton mRadioButton_cr;//上班族

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("身份选择");
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning false for back without calling super skips Activity's default back handling,
        // which would otherwise close this screen. All other keys keep the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键 onKeyDown()");
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initView() {
        mRadioGroupl = findViewById(R.id.radio_choose);
        mRadioButton_xs = findViewById(R.id.radio_but_xuesheng);
        mRadioButton_cr = findViewById(R.id.radio_but_chengren);
        mRadioGroupl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change opens its own dialog. Cancelling only dismisses it and leaves the
                // button checked, so tapping the same button again fires no new change.
                if (checkedId == mRadioButton_xs.getId()) {
                    new GlobalDialog(RegisterChooseActivity_4_0.this, "您选择了学生党", "请选择真实身份,身份选择后无法修改", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The first button sends identity "1" and the second sends "2"; the
                            // dialog warns that the choice cannot be changed afterwards.
                            UpdataUserData("1");
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                } else if (checkedId == mRadioButton_cr.getId()) {
                    new GlobalDialog(RegisterChooseActivity_4_0.this, "您选择了上班族", "请选择真实身份,身份选择后无法修改", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UpdataUserData("2");
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 跟新用户信息 并跳转
     */
    private void UpdataUserData(String identity) {
        // Reads the mobile from GlobalConfig.getUser(), so a user must already be set, as Login
        // does before opening this screen. If no service is returned, nothing is sent and the
        // screen stays open.
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, this);
        if (userApi != null){
        userApi.updtaCus(new UpdataUserRequest(GlobalConfig.getUser().mobile, identity).decode())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
            @Override
            public void onNext(BaseRespData baseRespData) {
                // The server message is toasted on success and failure alike; errors go to
                // BaseSubscriber's default onError.
                ToastUtils.showShortToast(RegisterChooseActivity_4_0.this, baseRespData.msg);
                if (baseRespData.success) {
                    GlobalConfig.setLogin(true);
                    Intent intent = new Intent(RegisterChooseActivity_4_0.this, NewCreditActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        }

    }

    /**
     * These helpers compare the running SDK level with KitKat and with Lollipop respectively.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
