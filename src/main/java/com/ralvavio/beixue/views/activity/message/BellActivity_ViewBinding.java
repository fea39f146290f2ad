/*
 * Binds BellActivity's swipeRefreshLayout field from the root view and clears it on unbind. A
 * missing or wrongly typed view with that id stops construction with the quoted field name, and a
 * second unbind throws.
 */
package com.ralvavio.beixue.views.activity.message;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class BellActivity_ViewBinding<T extends BellActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BellActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
