/*
 * Binds sixteen views of MeFragment's layout into the fragment's fields and clears them again,
 * setting no click listeners, so any click handling is left to the fragment. The constructor must
 * run on the main thread, and a Utils call throws if an id is missing or its view has the wrong
 * type. unbind nulls the same fields and may be called only once.
 */
package com.ralvavio.beixue.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already released.
   */
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The views at ll_user_login and ll_user_nologin must be LinearLayouts, or the typed lookup
    // throws and names the field in its message.
    target.rlUserLogin = Utils.findRequiredViewAsType(source, R.id.ll_user_login, "field 'rlUserLogin'", LinearLayout.class);
    target.rlUserNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_user_nologin, "field 'rlUserNoLogin'", LinearLayout.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_profile_username, "field 'textViewName'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.tv_profile_phone, "field 'textViewPhone'", TextView.class);
    target.textViewLogin = Utils.findRequiredViewAsType(source, R.id.tv_profile_login, "field 'textViewLogin'", TextView.class);
    target.textViewReg = Utils.findRequiredViewAsType(source, R.id.tv_profile_register, "field 'textViewReg'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.money_edu, "field 'textViewMoney'", TextView.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_profile_icon, "field 'imageViewIcon'", ImageView.class);
    // These profile rows use the same ids as the clickable rows in MeFragment2's binder, but here
    // they are only bound, not given listeners.
    target.relativeLayoutAccount = Utils.findRequiredViewAsType(source, R.id.rl_profile_account, "field 'relativeLayoutAccount'", RelativeLayout.class);
    target.relativeLayoutAuth = Utils.findRequiredViewAsType(source, R.id.rl_profile_auth, "field 'relativeLayoutAuth'", RelativeLayout.class);
    target.relativeLayoutRecommand = Utils.findRequiredViewAsType(source, R.id.rl_profile_recommand, "field 'relativeLayoutRecommand'", RelativeLayout.class);
    target.relativeLayoutCredit = Utils.findRequiredViewAsType(source, R.id.rl_profile_credit, "field 'relativeLayoutCredit'", RelativeLayout.class);
    target.relativeLayoutSign = Utils.findRequiredViewAsType(source, R.id.rl_today_sign, "field 'relativeLayoutSign'", RelativeLayout.class);
    target.relativeLayoutSetting = Utils.findRequiredViewAsType(source, R.id.rl_profile_setting, "field 'relativeLayoutSetting'", RelativeLayout.class);
    target.relativeLayoutUp = Utils.findRequiredViewAsType(source, R.id.rl_profile_up, "field 'relativeLayoutUp'", RelativeLayout.class);
    target.relativeLayoutvoucher = Utils.findRequiredViewAsType(source, R.id.rl_profile_voucher, "field 'relativeLayoutvoucher'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call target is null, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the old view tree be freed while the fragment object survives.
    target.rlUserLogin = null;
    target.rlUserNoLogin = null;
    target.textViewName = null;
    target.textViewPhone = null;
    target.textViewLogin = null;
    target.textViewReg = null;
    target.textViewMoney = null;
    target.imageViewIcon = null;
    target.relativeLayoutAccount = null;
    target.relativeLayoutAuth = null;
    target.relativeLayoutRecommand = null;
    target.relativeLayoutCredit = null;
    target.relativeLayoutSign = null;
    target.relativeLayoutSetting = null;
    target.relativeLayoutUp = null;
    target.relativeLayoutvoucher = null;

    this.target = null;
  }
}
