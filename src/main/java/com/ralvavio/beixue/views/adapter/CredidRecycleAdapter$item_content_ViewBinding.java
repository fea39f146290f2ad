/*
 * Binds the two views of a CredidRecycleAdapter content row to its holder's fields and clears them
 * again on unbind.
 */
package com.ralvavio.beixue.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class CredidRecycleAdapter$item_content_ViewBinding<T extends CredidRecycleAdapter.item_content> implements Unbinder {
  protected T target;

  @UiThread
  public CredidRecycleAdapter$item_content_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the row view by id and fails with an exception naming the field if the
    // view is absent or not of the given type.
    target.imageViewcontent = Utils.findRequiredViewAsType(source, R.id.iv_contentImage, "field 'imageViewcontent'", ImageView.class);
    target.textViewcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textViewcontent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewcontent = null;
    target.textViewcontent = null;

    this.target = null;
  }
}
