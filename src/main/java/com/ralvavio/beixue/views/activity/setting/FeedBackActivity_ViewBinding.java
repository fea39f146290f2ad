/*
 * Binds FeedBackActivity's submit button and content field by id from the root view and nulls them
 * on unbind, following Butter Knife's Unbinder contract. Calling unbind a second time throws.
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

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    protected T target;


    @UiThread
    public FeedBackActivity_ViewBinding(T target, View view) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails at bind time with an
        // error naming the field.
        target.buttonSubmit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'buttonSubmit'", Button.class);

        target.editTextContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'editTextContent'", EditText.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.buttonSubmit = null;
        target.editTextContent = null;

        this.target = null;
    }
}
