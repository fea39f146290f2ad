/*
 * Binds seven required views of the layout onto fields of the given Credit_YYS_Activity in the
 * constructor, and clears them again in unbind, which may run only once.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.widgit.TitleBar;

/**
 * T may be any subclass of Credit_YYS_Activity, since the bound fields are reached through the
 * target.
 */
public class Credit_YYS_Activity_ViewBinding<T extends Credit_YYS_Activity> implements Unbinder {
    protected T target;

    @UiThread
    public Credit_YYS_Activity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step, and throws if the id is missing or
        // the view has another type; the quoted text names the field in that error.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.operatorSelkuang = Utils.findRequiredViewAsType(source, R.id.operator_selkuang, "field 'operatorSelkuang'", ImageView.class);
        target.operatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'operatorName'", EditText.class);
        target.operatorFuwupass = Utils.findRequiredViewAsType(source, R.id.operator_fuwupass, "field 'operatorFuwupass'", EditText.class);
        target.operatorDuanxingview = Utils.findRequiredViewAsType(source, R.id.operator_duanxingview, "field 'operatorDuanxingview'", LinearLayout.class);
        target.operatorMessagepass = Utils.findRequiredViewAsType(source, R.id.operator_messagepass, "field 'operatorMessagepass'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.button = null;
        target.titleBar = null;
        target.operatorSelkuang = null;
        target.operatorName = null;
        target.operatorFuwupass = null;
        target.operatorDuanxingview = null;
        target.operatorMessagepass = null;

        // No listeners were set, so clearing the fields and the target is all unbind has to do.
        this.target = null;
    }
}
