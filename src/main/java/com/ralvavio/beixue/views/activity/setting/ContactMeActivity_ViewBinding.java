/*
 * Binds ContactMeActivity's four annotated TextView fields to views found by id in the given root
 * view and clears them again on unbind, under Butter Knife's Unbinder contract.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class ContactMeActivity_ViewBinding<T extends  ContactMeActivity> implements Unbinder {
    protected T target;


    @UiThread
    public ContactMeActivity_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup is required: a missing id fails here, and the description string names the
        // field in that error.
        target.textViewphone = Utils.findRequiredViewAsType(view, R.id.qn_tv_contact, "field 'textViewphone'", TextView.class);

        target.textViewyouxiang = Utils.findRequiredViewAsType(view, R.id.qn_tv_youxiang, "field 'textViewyouxiang'", TextView.class);

        target.textViewweixin = Utils.findRequiredViewAsType(view, R.id.qn_tv_weixin, "field 'textViewweixin'", TextView.class);

        target.textViewTime = Utils.findRequiredViewAsType(view, R.id.qn_tv_time, "field 'textViewTime'", TextView.class);



    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.textViewphone = null;
        target.textViewyouxiang = null;
        target.textViewweixin =null;
        target.textViewTime =null;

        this.target = null;
    }
}
