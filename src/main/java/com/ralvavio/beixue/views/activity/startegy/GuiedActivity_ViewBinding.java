/*
 * Wires the nine guide rows of a GuiedActivity to views found under a root view, and clears them
 * again on unbind. The constructor looks up each id with Utils.findRequiredView, which throws when
 * the id is missing, so the layout and the fields must stay in step. unbind nulls every row field
 * and then the target reference. A second unbind call therefore hits the guard and throws
 * IllegalStateException.
 */
package com.ralvavio.beixue.views.activity.startegy;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class GuiedActivity_ViewBinding<T extends GuiedActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public GuiedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Only this first row is cast-checked to LinearLayout. The quoted field name appears in the
    // exception message if the lookup fails.
    target.ll_guilde_01 = Utils.findRequiredViewAsType(source, R.id.ll_guilde_1, "field 'll_guilde_01'", LinearLayout.class);
    target.ll_guilde_02 = Utils.findRequiredView(source, R.id.ll_guilde_2, "field 'll_guilde_02'");
    target.ll_guilde_03 = Utils.findRequiredView(source, R.id.ll_guilde_3, "field 'll_guilde_03'");
    target.ll_guilde_04 = Utils.findRequiredView(source, R.id.ll_guilde_4, "field 'll_guilde_04'");
    target.ll_guilde_05 = Utils.findRequiredView(source, R.id.ll_guilde_5, "field 'll_guilde_05'");
    target.ll_guilde_06 = Utils.findRequiredView(source, R.id.ll_guilde_6, "field 'll_guilde_06'");
    target.ll_guilde_07 = Utils.findRequiredView(source, R.id.ll_guilde_7, "field 'll_guilde_07'");
    target.ll_guilde_08 = Utils.findRequiredView(source, R.id.ll_guilde_8, "field 'll_guilde_08'");
    target.ll_guilde_09 = Utils.findRequiredView(source, R.id.ll_guilde_9, "field 'll_guilde_09'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_guilde_01 = null;
    target.ll_guilde_02 = null;
    target.ll_guilde_03 = null;
    target.ll_guilde_04 = null;
    target.ll_guilde_05 = null;
    target.ll_guilde_06 = null;
    target.ll_guilde_07 = null;
    target.ll_guilde_08 = null;
    target.ll_guilde_09 = null;

    // Clearing target is what makes a later unbind call fail the null guard above.
    this.target = null;
  }
}
