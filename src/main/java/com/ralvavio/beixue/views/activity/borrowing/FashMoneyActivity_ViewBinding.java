/*
 * Connects FashMoneyActivity's view fields to the inflated layout and later releases them. The
 * constructor looks up each view by id in source and casts it to the field's type, failing if a
 * view is missing or is of another type. unbind nulls every field and then the target, so the
 * binding can be released only once.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class FashMoneyActivity_ViewBinding<T extends FashMoneyActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is what the second-call
   * check tests.
   */
  protected T target;

  @UiThread
  public FashMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageViewdiyawu = Utils.findRequiredViewAsType(source, R.id.id_iv_diyawu, "field 'imageViewdiyawu'", ImageView.class);
    target.imageViewdiyawu2 = Utils.findRequiredViewAsType(source, R.id.id_iv_diyawu2, "field 'imageViewdiyawu2'", ImageView.class);
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'ed_money'", EditText.class);
    target.ed_yongtu = Utils.findRequiredViewAsType(source, R.id.et_yongtu, "field 'ed_yongtu'", EditText.class);
    target.ed_diyawu = Utils.findRequiredViewAsType(source, R.id.et_diyawu, "field 'ed_diyawu'", EditText.class);
    target.ed_didian = Utils.findRequiredViewAsType(source, R.id.et_suozaidi, "field 'ed_didian'", EditText.class);
    target.tv_moenyTime = Utils.findRequiredViewAsType(source, R.id.id_tv_moenytime2, "field 'tv_moenyTime'", TextView.class);
    target.ed_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'ed_note'", EditText.class);
    target.buttonCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'buttonCommit'", Button.class);
    // The consent CheckBox is bound under id_tv_shenming, the same id onClick matches for it.
    target.cb_yuyue = Utils.findRequiredViewAsType(source, R.id.id_tv_shenming, "field 'cb_yuyue'", CheckBox.class);
    target.textViewSentment = Utils.findRequiredViewAsType(source, R.id.make_sentment, "field 'textViewSentment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target cleared and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewdiyawu = null;
    target.imageViewdiyawu2 = null;
    target.ed_money = null;
    target.ed_yongtu = null;
    target.ed_diyawu = null;
    target.ed_didian = null;
    target.tv_moenyTime = null;
    target.ed_note = null;
    target.buttonCommit = null;
    target.cb_yuyue = null;
    target.textViewSentment = null;

    this.target = null;
  }
}
