/*
 * Connects Credit_LY_Start_Activity to its views: the constructor finds five views by id in source
 * and stores each in the matching target field, failing if one is missing or of the wrong type.
 * unbind nulls those fields and drops the target.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class Credit_LY_Start_Activity_ViewBinding<T extends Credit_LY_Start_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Credit_LY_Start_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.laba = Utils.findRequiredViewAsType(source, R.id.laba, "field 'laba'", ImageView.class);
    target.shijian = Utils.findRequiredViewAsType(source, R.id.shijian, "field 'shijian'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_credit_ly_textview, "field 'tvTishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.laba = null;
    target.shijian = null;
    target.cancelBtn = null;
    target.okBtn = null;
    target.tvTishi = null;

    this.target = null;
  }
}
