/*
 * Fills the twelve view fields of NewCreditActivity from the inflated layout and clears them
 * again, as its ButterKnife binding. The constructor looks up each id in source and casts it to
 * the field's type. unbind then nulls the same fields, so the activity no longer holds its views.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class NewCreditActivity_ViewBinding<T extends NewCreditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewCreditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.creditImage1 = Utils.findRequiredViewAsType(source, R.id.new_credit_rl_1, "field 'creditImage1'", ImageView.class);
    target.creditImage2 = Utils.findRequiredViewAsType(source, R.id.new_credit_rl_2, "field 'creditImage2'", ImageView.class);
    target.creditImage3 = Utils.findRequiredViewAsType(source, R.id.new_credit_rl_3, "field 'creditImage3'", ImageView.class);
    target.creditText_sx = Utils.findRequiredViewAsType(source, R.id.new_credit_sx, "field 'creditText_sx'", TextView.class);
    target.creditText_zl = Utils.findRequiredViewAsType(source, R.id.new_credit_zl, "field 'creditText_zl'", TextView.class);
    target.creditText_zx = Utils.findRequiredViewAsType(source, R.id.new_credit_zx, "field 'creditText_zx'", TextView.class);
    target.credit_tick1 = Utils.findRequiredViewAsType(source, R.id.new_credit_tick1, "field 'credit_tick1'", ImageView.class);
    target.credit_tick2 = Utils.findRequiredViewAsType(source, R.id.new_credit_tick2, "field 'credit_tick2'", ImageView.class);
    target.credit_tick3 = Utils.findRequiredViewAsType(source, R.id.new_credit_tick3, "field 'credit_tick3'", ImageView.class);
    target.rlTab1 = Utils.findRequiredViewAsType(source, R.id.new_credit_tab1, "field 'rlTab1'", RelativeLayout.class);
    target.rlTab2 = Utils.findRequiredViewAsType(source, R.id.new_credit_tab2, "field 'rlTab2'", RelativeLayout.class);
    target.rlTab3 = Utils.findRequiredViewAsType(source, R.id.new_credit_tab3, "field 'rlTab3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditImage1 = null;
    target.creditImage2 = null;
    target.creditImage3 = null;
    target.creditText_sx = null;
    target.creditText_zl = null;
    target.creditText_zx = null;
    target.credit_tick1 = null;
    target.credit_tick2 = null;
    target.credit_tick3 = null;
    target.rlTab1 = null;
    target.rlTab2 = null;
    target.rlTab3 = null;

    // Clearing target makes this binding single-use.
    this.target = null;
  }
}
