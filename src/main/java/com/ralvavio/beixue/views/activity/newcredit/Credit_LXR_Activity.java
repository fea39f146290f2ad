/*
 * Form for two emergency contacts, a guardian and a second contact, each with a name, a mobile
 * number and a relation picked from a list in the app config. onCreate finds the six fields and
 * wires the two relation views to pickRelation, which stores the chosen relation's code in the
 * view's tag. onclickSubmit_LXR validates both contacts with checkContact, builds a request with
 * the logged-in user's mobile and both entries, and posts it while a loading dialog shows. The
 * response's message is always shown, and success closes the screen.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.request.UpdataLxr;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 紧急联系人 (item 104): a guardian, whose relation comes from AppConfig.cmr_jhr, and a contact,
 * whose relation comes from AppConfig.cmr_lxr. Both are saved together through contact_save.
 */
public class Credit_LXR_Activity extends BaseActivity {

    /**
     * The relation views hold the picked name as text and its code in their tag; the other four
     * fields are free text.
     */
    private EditText jhr_name;
    private EditText jhr_mobile;
    private TextView jhr_relation;
    private EditText lxr_name;
    private EditText lxr_mobile;
    private TextView lxr_relation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_lxr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("紧急联系人");
        jhr_name = (EditText) findViewById(R.id.credit_lxr_jhr_name);
        jhr_mobile = (EditText) findViewById(R.id.credit_lxr_jhr_mobile);
        jhr_relation = (TextView) findViewById(R.id.credit_lxr_jhr_relation);
        lxr_name = (EditText) findViewById(R.id.credit_lxr_lxr_name);
        lxr_mobile = (EditText) findViewById(R.id.credit_lxr_lxr_mobile);
        lxr_relation = (TextView) findViewById(R.id.credit_lxr_lxr_relation);
        jhr_relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read from the app config on every tap, so a config refreshed later
                // is used.
                pickRelation(GlobalConfig.getAppConfig().cmr_jhr, jhr_relation);
            }
        });
        lxr_relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRelation(GlobalConfig.getAppConfig().cmr_lxr, lxr_relation);
            }
        });
    }

    /**
     * Lists the relation names; the picked name is shown in view and its code, as text, kept in
     * the view's tag for submit. The tag stays null until a relation is picked.
     */
    private void pickRelation(final List<AppConfig.Contact> list, final TextView view) {
        // names keeps the list's order, so the dialog's which index also picks the matching code
        // from list.
        final String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        DialogUtils.createListDialog(mActivity, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.setText(names[which]);
                // The code is stored as a String because submit casts the tag to String.
                view.setTag(String.valueOf(list.get(which).code));
            }
        });
    }

    /**
     * Shows the first missing field of one contact. Returns true when all three are filled.
     */
    private boolean checkContact(String who, EditText name, EditText mobile, TextView relation) {
        // The value is trimmed first, so a value of only spaces counts as empty.
        if (StringUtils.isSpace(name.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, who + "姓名不能为空!");
        } else if (StringUtils.isSpace(mobile.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, who + "手机号不能为空!");
        } else if (relation.getTag() == null) {
            ToastUtils.showShortToast(mActivity, "请选择与" + who + "的关系!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks the guardian, then the contact, and sends both. The server message is shown either
     * way; the screen closes only on success.
     */
    public void onclickSubmit_LXR(View view) {
        // Short-circuit: the guardian is checked first, and only one message is shown, for the
        // first missing field of the first incomplete contact.
        if (!checkContact("监护人", jhr_name, jhr_mobile, jhr_relation)
                || !checkContact("联系人", lxr_name, lxr_mobile, lxr_relation)) {
            return;
        }
        // Guardian first, then contact; each entry takes mobile, name and relation code in that
        // order.
        List<UpdataLxr.ContactData> contacts = new ArrayList<>();
        contacts.add(new UpdataLxr.ContactData(jhr_mobile.getText().toString().trim(),
                jhr_name.getText().toString().trim(), (String) jhr_relation.getTag()));
        contacts.add(new UpdataLxr.ContactData(lxr_mobile.getText().toString().trim(),
                lxr_name.getText().toString().trim(), (String) lxr_relation.getTag()));
        // The loading dialog is kept in the inherited dialogInterface so onNext can dismiss it.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
        if (newAuthApi != null) {
            newAuthApi.Updata_LXR(new UpdataLxr(GlobalConfig.getUser().mobile, contacts).decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ToastUtils.showShortToast(mActivity, data.msg);
                            // On failure the screen stays open with the entered values, so the
                            // user can correct them and send again.
                            if (data.success) {
                                finish();
                            }
                        }
                    });
        }
    }
}
