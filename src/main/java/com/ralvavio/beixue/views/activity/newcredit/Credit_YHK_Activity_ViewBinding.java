/*
 * Binds the views of Credit_YHK_Activity with ButterKnife. The constructor finds each required
 * view in source by resource id, casts it and stores it in the target activity's fields. It gives
 * the yhk_img view a debounced click listener that calls target.onViewClicked. unbind reverses
 * this: it nulls the same fields, detaches that listener and clears target, so a second call
 * throws IllegalStateException.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.widgit.TitleBar;

public class Credit_YHK_Activity_ViewBinding<T extends Credit_YHK_Activity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.yhkImg so that unbind can still remove the click listener after that
   * field has been set to null.
   */
  private View yhkImgView;

  @UiThread
  public Credit_YHK_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.creditBackNameXingming = Utils.findRequiredViewAsType(source, R.id.credit_back_name_xingming, "field 'creditBackNameXingming'", TextView.class);
    target.creditBackSfz = Utils.findRequiredViewAsType(source, R.id.credit_back_sfz, "field 'creditBackSfz'", EditText.class);
    target.creditBackBankNo = Utils.findRequiredViewAsType(source, R.id.credit_back_bank_no, "field 'creditBackBankNo'", EditText.class);
    target.creditBackMobile = Utils.findRequiredViewAsType(source, R.id.credit_back_mobile, "field 'creditBackMobile'", EditText.class);
    target.creditBackYanzhengma = Utils.findRequiredViewAsType(source, R.id.credit_back_yanzhengma, "field 'creditBackYanzhengma'", EditText.class);
    target.butYanzhengma = Utils.findRequiredViewAsType(source, R.id.but_yanzhengma, "field 'butYanzhengma'", Button.class);
    target.backname = Utils.findRequiredViewAsType(source, R.id.credit_back_name, "field 'backname'", TextView.class);
    // findRequiredView throws if the id is missing from source. The description string names both
    // the field and the click method for that error message.
    View view = Utils.findRequiredView(source, R.id.yhk_img, "field 'yhkImg' and method 'onViewClicked'");
    target.yhkImg = Utils.castView(view, R.id.yhk_img, "field 'yhkImg'", SimpleDraweeView.class);
    yhkImgView = view;
    // DebouncingOnClickListener suppresses taps that follow each other too closely, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.activityCreditYhk = Utils.findRequiredViewAsType(source, R.id.activity_credit_yhk, "field 'activityCreditYhk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also marks whether binding is active: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditBackNameXingming = null;
    target.creditBackSfz = null;
    target.creditBackBankNo = null;
    target.creditBackMobile = null;
    target.creditBackYanzhengma = null;
    target.butYanzhengma = null;
    target.backname = null;
    target.yhkImg = null;
    target.titleBar = null;
    target.activityCreditYhk = null;

    // The anonymous listener holds the final target parameter, so it is detached here to release
    // the activity.
    yhkImgView.setOnClickListener(null);
    yhkImgView = null;

    this.target = null;
  }
}
