/*
 * Binds the reset screen's three EditTexts and its send Button into the target's fields. unbind
 * clears them and the target, and a second unbind throws IllegalStateException.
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

public class LoginForgetActivity_4_0_ViewBinding<T extends LoginForgetActivity_4_0> implements Unbinder {
  protected T target;

  @UiThread
  public LoginForgetActivity_4_0_ViewBinding(T target, View source) {
    this.target = target;

    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.edYanzhengma = Utils.findRequiredViewAsType(source, R.id.ed_yanzhengma, "field 'edYanzhengma'", EditText.class);
    // The layout view with this id must be a Button, or the lookup throws.
    target.butSendyanzheng = Utils.findRequiredViewAsType(source, R.id.but_sendyanzheng, "field 'butSendyanzheng'", Button.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means these bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edUsername = null;
    target.edYanzhengma = null;
    target.butSendyanzheng = null;
    target.edPassword = null;

    this.target = null;
  }
}
