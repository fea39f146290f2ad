/*
 * Binds the views of FashDrawActivity through ButterKnife. The constructor finds each required
 * view in source, checks its type, and assigns it to a field of the target. unbind nulls every one
 * of those fields and drops the target, so the bound views are not kept alive. The two methods are
 * meant to run in that order, once each.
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

/**
 * The type parameter lets subclasses of FashDrawActivity reuse the same binding.
 */
public class FashDrawActivity_ViewBinding<T extends FashDrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FashDrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error. The activity therefore fails at bind time, not
    // later on use.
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
    target.tviphone = Utils.findRequiredViewAsType(source, R.id.tv_iphone2, "field 'tviphone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after the target is cleared, fails here and does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.tviphone = null;

    // Clearing target is what makes a repeat unbind throw above.
    this.target = null;
  }
}
