/*
 * Binds ProgressQueryActivity's recyclerView and swipeRefreshLayout fields to views found by id in
 * source, and nulls them again on unbind. The constructor must run before the activity uses those
 * fields, and unbind works only once.
 */
package com.ralvavio.beixue.views.activity.progress;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class ProgressQueryActivity_ViewBinding<T extends ProgressQueryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProgressQueryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails and names the quoted field if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
