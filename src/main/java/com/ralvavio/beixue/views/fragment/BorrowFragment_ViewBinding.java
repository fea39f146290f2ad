/*
 * Binds sixteen views from an inflated layout into the fields of a BorrowFragment, and clears
 * those fields again on unbind. The constructor must run on the UI thread once the layout exists,
 * and each lookup fails at once if an id is missing or has the wrong view type. unbind is the only
 * way to drop the references, and it may be called once per binding.
 */
package com.ralvavio.beixue.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.widgit.CycleViewPager;

/**
 * Generic over T so a subclass of BorrowFragment can reuse this binding for the fields it
 * inherits.
 */
public class BorrowFragment_ViewBinding<T extends BorrowFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public BorrowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType searches under source for the id and casts the view to the given
    // class; the quoted field name appears only in the error raised when the view is absent or of
    // another type.
    target.mCycleViewPager = Utils.findRequiredViewAsType(source, R.id.cycle_view, "field 'mCycleViewPager'", CycleViewPager.class);
    target.rlMyCheck = Utils.findRequiredViewAsType(source, R.id.rl_my_check, "field 'rlMyCheck'", RelativeLayout.class);
    target.rlProgressQuery = Utils.findRequiredViewAsType(source, R.id.rl_progress_query, "field 'rlProgressQuery'", RelativeLayout.class);
    target.rlTodaySign = Utils.findRequiredViewAsType(source, R.id.rl_today_sign, "field 'rlTodaySign'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_guaniu, "field 'imageView'", ImageView.class);
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
    target.tvxunhuan = Utils.findRequiredViewAsType(source, R.id.tv_fashxunhuan, "field 'tvxunhuan'", TextView.class);
    target.ivxunhuan = Utils.findRequiredViewAsType(source, R.id.iv_profile_4, "field 'ivxunhuan'", ImageView.class);
    target.ivFashxunhuan = Utils.findRequiredViewAsType(source, R.id.iv_fashxunhuan, "field 'ivFashxunhuan'", ImageView.class);
    target.tvxianjingfenqi = Utils.findRequiredViewAsType(source, R.id.tv_cachfenqi, "field 'tvxianjingfenqi'", TextView.class);
    target.ivxiangjingfenqi = Utils.findRequiredViewAsType(source, R.id.iv_iv_profile_5, "field 'ivxiangjingfenqi'", ImageView.class);
    target.ivCachfenqi = Utils.findRequiredViewAsType(source, R.id.iv_cachfenqi, "field 'ivCachfenqi'", ImageView.class);
    target.RelativelayoutKuaisu = Utils.findRequiredViewAsType(source, R.id.Relativelayout_kuaisu, "field 'RelativelayoutKuaisu'", RelativeLayout.class);
    target.RelativelayoutXunhuan = Utils.findRequiredViewAsType(source, R.id.Relativelayout_xunhuan, "field 'RelativelayoutXunhuan'", RelativeLayout.class);
    target.RelativelayoutCash = Utils.findRequiredViewAsType(source, R.id.Relativelayout_cash, "field 'RelativelayoutCash'", RelativeLayout.class);
    target.RelativelayoutYuyue = Utils.findRequiredViewAsType(source, R.id.Relativelayout_yuyue, "field 'RelativelayoutYuyue'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment outlive its view without keeping the old view tree
    // reachable.
    target.mCycleViewPager = null;
    target.rlMyCheck = null;
    target.rlProgressQuery = null;
    target.rlTodaySign = null;
    target.imageView = null;
    target.tvAnnounce = null;
    target.tvxunhuan = null;
    target.ivxunhuan = null;
    target.ivFashxunhuan = null;
    target.tvxianjingfenqi = null;
    target.ivxiangjingfenqi = null;
    target.ivCachfenqi = null;
    target.RelativelayoutKuaisu = null;
    target.RelativelayoutXunhuan = null;
    target.RelativelayoutCash = null;
    target.RelativelayoutYuyue = null;

    // Cleared last, after every field, so the guard above trips on any later call.
    this.target = null;
  }
}
