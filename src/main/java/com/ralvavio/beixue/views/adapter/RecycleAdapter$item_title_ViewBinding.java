/*
 * Binds the title text view of a RecycleAdapter title row to its holder and clears it on unbind.
 */
package com.ralvavio.beixue.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class RecycleAdapter$item_title_ViewBinding<T extends RecycleAdapter.item_title> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleAdapter$item_title_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the row has no text view with this id.
    target.textViewtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewtitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewtitle = null;

    this.target = null;
  }
}
