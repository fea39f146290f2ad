/*
 * Binds the image and text views of a RecycleAdapter content row to its holder's fields and
 * releases them on unbind.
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

public class RecycleAdapter$item_content_ViewBinding<T extends RecycleAdapter.item_content> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleAdapter$item_content_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run by id within the row view and throw, naming the field, when the view is missing
    // or of another type.
    target.imageViewcontent = Utils.findRequiredViewAsType(source, R.id.iv_contentImage, "field 'imageViewcontent'", ImageView.class);
    target.textViewcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textViewcontent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewcontent = null;
    target.textViewcontent = null;

    this.target = null;
  }
}
