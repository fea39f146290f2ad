/*
 * Assigns MeOrderActivity's tabLayout and Vporder fields from the inflated view tree and sets them
 * to null again on unbind.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

/**
 * Binds the tab layout and the pager of MeOrderActivity. ButterKnife.bind(this) must run before
 * initFragment uses either of them.
 */
public class MeOrderActivity_ViewBinding<T extends MeOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tabLayout'", TabLayout.class);
    target.Vporder = Utils.findRequiredViewAsType(source, R.id.vp_order_viewpager, "field 'Vporder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can only succeed once; after it target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.Vporder = null;

    this.target = null;
  }
}
