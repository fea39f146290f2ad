/*
 * Binds the register screen's views into RegisterActivity_4_0's fields and clears them again,
 * following the ButterKnife binder pattern. The constructor looks up each id in the given source
 * view and casts it, failing if an id is missing or belongs to a view of another type. unbind sets
 * every field to null and drops the target, so a second unbind throws.
 */
package com.ralvavio.beixue.views.activity.register;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class RegisterActivity_4_0_ViewBinding<T extends RegisterActivity_4_0> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding all nine ids has been inflated into
   * source.
   */
  @UiThread
  public RegisterActivity_4_0_ViewBinding(T target, View source) {
    this.target = target;

    target.yaoqingmaview = Utils.findRequiredViewAsType(source, R.id.yaoqingmaview, "field 'yaoqingmaview'", LinearLayout.class);
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", EditText.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.timeBtn = Utils.findRequiredViewAsType(source, R.id.time_btn, "field 'timeBtn'", Button.class);
    target.etRegPass = Utils.findRequiredViewAsType(source, R.id.et_reg_pass, "field 'etRegPass'", EditText.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    target.tvzhuce = Utils.findRequiredViewAsType(source, R.id.RegisterZhuce, "field 'tvzhuce'", TextView.class);
    target.buttonzhuce = Utils.findRequiredViewAsType(source, R.id.register_zhuceanniu, "field 'buttonzhuce'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, which makes a repeated unbind an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yaoqingmaview = null;
    target.etRegPhone = null;
    target.etRegCode = null;
    target.textView6 = null;
    target.timeBtn = null;
    target.etRegPass = null;
    target.editcode = null;
    target.tvzhuce = null;
    target.buttonzhuce = null;

    this.target = null;
  }
}
