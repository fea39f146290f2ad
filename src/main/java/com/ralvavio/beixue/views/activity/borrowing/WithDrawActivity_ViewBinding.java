/*
 * Binds thirteen views in a WithDrawActivity's layout to that activity's fields by resource id,
 * and clears the same fields again in unbind. The constructor needs the root view that already
 * holds the layout, and unbind may run only once per binding.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested
     * class, so a layout change that drops or retypes one of these ids fails here rather than
     * later; the quoted field name appears in that error.
     */
    @UiThread
    public WithDrawActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.relativeLayoutYongTu = Utils.findRequiredViewAsType(source, R.id.rl_yongtu, "field 'relativeLayoutYongTu'", RelativeLayout.class);
        target.relativeLayoutMoney = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'relativeLayoutMoney'", RelativeLayout.class);
        target.relativeLayoutTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'relativeLayoutTime'", RelativeLayout.class);
        target.textViewYongtu = Utils.findRequiredViewAsType(source, R.id.tv_yongtu, "field 'textViewYongtu'", TextView.class);
        target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'textViewMoney'", TextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViewDate'", TextView.class);
        target.textViewBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'textViewBank'", TextView.class);
        target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'buttonSubmit'", Button.class);
        target.buttonSend = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'buttonSend'", Button.class);
        target.textViewTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'textViewTips'", TextView.class);
        target.editTextCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'editTextCode'", EditText.class);
        target.textViewbreak = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_Break, "field 'textViewbreak'", TextView.class);
        target.tvIphone = Utils.findRequiredViewAsType(source, R.id.tv_iphone2, "field 'tvIphone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes double-release
        // bugs in the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping every view reference lets the activity outlive its views without keeping the
        // whole view tree reachable through these fields.
        target.relativeLayoutYongTu = null;
        target.relativeLayoutMoney = null;
        target.relativeLayoutTime = null;
        target.textViewYongtu = null;
        target.textViewMoney = null;
        target.textViewDate = null;
        target.textViewBank = null;
        target.buttonSubmit = null;
        target.buttonSend = null;
        target.textViewTips = null;
        target.editTextCode = null;
        target.textViewbreak = null;
        target.tvIphone = null;

        // Clearing target last is what makes the null check above reject any later call.
        this.target = null;
    }
}
