/*
 * Binds Credit_FreeActivity's views from a source view. It looks up the submit button and the
 * amount TextView, failing if either is missing, and sends button clicks through a debouncing
 * listener to onViewClicked. unbind clears those fields and the click listener, and it throws if
 * called again after the bindings are cleared.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class Credit_FreeActivity_ViewBinding<T extends Credit_FreeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so unbind can remove the click listener it was given.
   */
  private View view2131624194;

  @UiThread
  public Credit_FreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.credit_free_submit, "field 'creditFreeSubmit' and method 'onViewClicked'");
    target.creditFreeSubmit = Utils.castView(view, R.id.credit_free_submit, "field 'creditFreeSubmit'", Button.class);
    view2131624194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.paymoney = Utils.findRequiredViewAsType(source, R.id.paymoney, "field 'paymoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditFreeSubmit = null;
    target.paymoney = null;

    view2131624194.setOnClickListener(null);
    view2131624194 = null;

    // Clearing target last is what makes a second unbind call throw the IllegalStateException
    // above.
    this.target = null;
  }
}
