/*
 * Binds the three views of LoginValidationActivity_4_0 from a root view into its fields, and
 * clears them again on unbind, so the target holds the views only between construction and unbind.
 */
package com.ralvavio.beixue.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class LoginValidationActivity_4_0_ViewBinding<T extends LoginValidationActivity_4_0> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws with the quoted field name when an id is missing or its
   * view has another type, so a layout lacking any of these ids stops construction.
   */
  @UiThread
  public LoginValidationActivity_4_0_ViewBinding(T target, View source) {
    this.target = target;

    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.edYanzhengma = Utils.findRequiredViewAsType(source, R.id.ed_yanzhengma, "field 'edYanzhengma'", EditText.class);
    target.buttonYanzheng = Utils.findRequiredViewAsType(source, R.id.but_yanzhengma, "field 'buttonYanzheng'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edUsername = null;
    target.edYanzhengma = null;
    target.buttonYanzheng = null;

    this.target = null;
  }
}
