/*
 * Binds the login screen's four views: the constructor looks up each required id in source and
 * writes it into the target's fields. unbind nulls those fields and the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.ralvavio.beixue.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class LoginActivity_4_0_ViewBinding<T extends LoginActivity_4_0> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_4_0_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.LoginYzm = Utils.findRequiredViewAsType(source, R.id.Login_yzm, "field 'LoginYzm'", TextView.class);
    target.LoginWangji = Utils.findRequiredViewAsType(source, R.id.Login_wangji, "field 'LoginWangji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edUsername = null;
    target.edPassword = null;
    target.LoginYzm = null;
    target.LoginWangji = null;

    this.target = null;
  }
}
