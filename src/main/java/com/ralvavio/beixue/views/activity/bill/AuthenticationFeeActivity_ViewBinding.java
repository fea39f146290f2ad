/*
 * Connects AuthenticationFeeActivity's payment button field to the view with id btn_to_wechat_pay
 * when constructed, and sets that field back to null in unbind.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class AuthenticationFeeActivity_ViewBinding<T extends AuthenticationFeeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticationFeeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is absent from source or is not
    // a Button.
    target.ToWeChatPay = Utils.findRequiredViewAsType(source, R.id.btn_to_wechat_pay, "field 'ToWeChatPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ToWeChatPay = null;

    this.target = null;
  }
}
