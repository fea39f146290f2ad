/*
 * Binds ten views of RegisterActivity's layout into that activity's fields and clears them on
 * unbind. The views are name, phone, code and password inputs, send and register buttons, and the
 * city row with its label. Each lookup goes by id in the source view and fails if the id is
 * missing or the view has another class. After unbind the target reference is dropped, so a second
 * call throws.
 */
package com.ralvavio.beixue.views.activity.register;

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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The ids et_reg_code, et_reg_pass and et_reg_phone are shared with the newer register binding,
   * so each layout must define them as EditText views.
   */
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editTextName = Utils.findRequiredViewAsType(source, R.id.et_reg_name, "field 'editTextName'", EditText.class);
    target.textViewAgree = Utils.findRequiredViewAsType(source, R.id.tv_register_agree, "field 'textViewAgree'", TextView.class);
    target.textViewPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_lable_privacy, "field 'textViewPrivacy'", TextView.class);
    target.edittextCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'edittextCode'", EditText.class);
    target.edittextPass = Utils.findRequiredViewAsType(source, R.id.et_reg_pass, "field 'edittextPass'", EditText.class);
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'edittextPhone'", EditText.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'buttonSend'", Button.class);
    target.buttonReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'buttonReg'", Button.class);
    target.relativeLayoutCitys = Utils.findRequiredViewAsType(source, R.id.rl_select_city, "field 'relativeLayoutCitys'", RelativeLayout.class);
    target.textViewCity = Utils.findRequiredViewAsType(source, R.id.tv_reg_city, "field 'textViewCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextName = null;
    target.textViewAgree = null;
    target.textViewPrivacy = null;
    target.edittextCode = null;
    target.edittextPass = null;
    target.edittextPhone = null;
    target.buttonSend = null;
    target.buttonReg = null;
    target.relativeLayoutCitys = null;
    target.textViewCity = null;

    this.target = null;
  }
}
