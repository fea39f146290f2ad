/*
 * Looks up BellContentActivity's title, time and content TextViews in the root view and stores
 * them in its fields; unbind sets them back to null.
 */
package com.ralvavio.beixue.views.activity.message;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class BellContentActivity_ViewBinding<T extends BellContentActivity> implements Unbinder {
  protected T target;

  /**
   * A view that is missing or is not a TextView makes Utils.findRequiredViewAsType throw, naming
   * the field from the quoted description.
   */
  @UiThread
  public BellContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bellTitle = Utils.findRequiredViewAsType(source, R.id.bell_title, "field 'bellTitle'", TextView.class);
    target.addtime = Utils.findRequiredViewAsType(source, R.id.addtime, "field 'addtime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws because target is set to null the first time.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bellTitle = null;
    target.addtime = null;
    target.content = null;

    this.target = null;
  }
}
