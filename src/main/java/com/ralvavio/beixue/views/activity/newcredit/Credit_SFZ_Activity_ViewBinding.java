/*
 * Binds the preview controls of Credit_SFZ_Activity. It looks up photo, chongpai, shangchuang and
 * prenfram in the source view, assigns them to the activity's fields, and routes clicks on the
 * first three to onViewClicked. unbind reverses this by nulling those fields and removing the
 * listeners.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.utils.suoluetu.PhotoView;

public class Credit_SFZ_Activity_ViewBinding<T extends Credit_SFZ_Activity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners set here.
   */
  private View photoView;
  private View chongpaiView;
  private View shangchuangView;

  @UiThread
  public Credit_SFZ_Activity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain all four views.
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", PhotoView.class);
    photoView = view;
    // DebouncingOnClickListener ignores clicks arriving within the same frame, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongpai, "field 'chongpai' and method 'onViewClicked'");
    target.chongpai = Utils.castView(view, R.id.chongpai, "field 'chongpai'", Button.class);
    chongpaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shangchuang, "field 'shangchuang' and method 'onViewClicked'");
    target.shangchuang = Utils.castView(view, R.id.shangchuang, "field 'shangchuang'", Button.class);
    shangchuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.prenfram = Utils.findRequiredViewAsType(source, R.id.prenfram, "field 'prenfram'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.chongpai = null;
    target.shangchuang = null;
    target.prenfram = null;

    photoView.setOnClickListener(null);
    photoView = null;
    chongpaiView.setOnClickListener(null);
    chongpaiView = null;
    shangchuangView.setOnClickListener(null);
    shangchuangView = null;

    this.target = null;
  }
}
