/*
 * Binds the single RecyclerView of a CreditFragment by id when the layout is inflated, and nulls
 * it again in unbind. A missing or wrongly typed view fails during binding, and unbinding twice
 * throws.
 */
package com.ralvavio.beixue.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class CreditFragment_ViewBinding<T extends CreditFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CreditFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rlv_recycle, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding already cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;

    this.target = null;
  }
}
