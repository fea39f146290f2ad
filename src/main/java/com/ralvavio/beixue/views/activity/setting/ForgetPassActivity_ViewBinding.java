/*
 * Binds ForgetPassActivity's two buttons and three edit fields to views found by id in the root
 * view and nulls all five on unbind, under Butter Knife's Unbinder contract. The activity's
 * onCreate uses these fields directly, so they must be bound by then.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
    protected T target;


    @UiThread
    public ForgetPassActivity_ViewBinding(T target, View view) {
        this.target = target;

        // Each required lookup fails at bind time if its id is absent, and the description string
        // names the field in the error.
        target.buttonSend = Utils.findRequiredViewAsType(view, R.id.btn_send_code, "field 'buttonSend'", Button.class);

        target.buttonCommit = Utils.findRequiredViewAsType(view, R.id.btn_commit, "field 'buttonCommit'", Button.class);

        target.editTextCode = Utils.findRequiredViewAsType(view, R.id.et_forget_code, "field 'editTextCode'", EditText.class);

        target.editTextPass = Utils.findRequiredViewAsType(view, R.id.et_forget_pass, "field 'editTextPass'", EditText.class);

        target.editTextPhone = Utils.findRequiredViewAsType(view, R.id.et_forget_phone, "field 'editTextPhone'", EditText.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: once target has been nulled below, this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.buttonSend = null;
        target.buttonCommit = null;
        target.editTextCode = null;
        target.editTextPass = null;
        target.editTextPhone = null;

        this.target = null;
    }
}
