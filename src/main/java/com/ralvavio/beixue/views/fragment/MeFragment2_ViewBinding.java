/*
 * Looks up the views of MeFragment2's layout inside a given root view, stores them in the
 * fragment's fields, and wires click handlers to the fragment's onViewClicked and onViewClicked1
 * methods. The constructor does every lookup and sets every listener in one pass. Each clickable
 * view is also kept in a private field of this binder so that unbind can later detach its
 * listener. unbind undoes that work: it nulls the fragment fields, removes each listener and drops
 * the target. It may run only once per binder.
 */
package com.ralvavio.beixue.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.PullZoomView;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.utils.suoluetu.PhotoView;

/**
 * T is bounded by MeFragment2, so the same binder can fill the fields of any subclass of it.
 */
public class MeFragment2_ViewBinding<T extends MeFragment2> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind treats null here as proof that the bindings were
   * already released.
   */
  protected T target;

  /**
   * The fourteen view fields hold the clickable views only so that unbind can clear their
   * listeners. Views that are only looked up (pzv, prenfram and the four text views) get no such
   * field.
   */
  private View view2131624239;

  private View view2131624240;

  private View view2131624241;

  private View view2131624087;

  private View view2131624580;

  private View view2131624581;

  private View view2131624602;

  private View view2131624587;

  private View view2131624584;

  private View view2131624585;

  private View view2131624606;

  private View view2131624589;

  private View view2131624661;

  private View view2131624662;

  /**
   * Must run on the main thread because it touches views. Every lookup is required: if an id is
   * absent from source, or its view has another type, the Utils call throws, and the quoted
   * description names the field and method in the error message. A throw partway through leaves
   * the earlier fields already set on the target.
   */
  @UiThread
  public MeFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is looked up once as a plain View, cast into
    // the target's field, then kept in its own field for unbind.
    View view;
    // Display-only view: it is type-checked but gets no listener.
    target.pzv = Utils.findRequiredViewAsType(source, R.id.pzv, "field 'pzv'", PullZoomView.class);
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", PhotoView.class);
    view2131624239 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The clicked
    // view is passed to onViewClicked, so one handler has to tell photo, chongpai and shangchuang
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongpai, "field 'chongpai' and method 'onViewClicked'");
    target.chongpai = Utils.castView(view, R.id.chongpai, "field 'chongpai'", Button.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shangchuang, "field 'shangchuang' and method 'onViewClicked'");
    target.shangchuang = Utils.castView(view, R.id.shangchuang, "field 'shangchuang'", Button.class);
    view2131624241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.prenfram = Utils.findRequiredViewAsType(source, R.id.prenfram, "field 'prenfram'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", PhotoView.class);
    view2131624087 = view;
    // Unlike the three views above, icon's click goes to the no-argument onViewClicked overload,
    // so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This row and the nine after it, through daihuankuan, all route to onViewClicked1 with the
    // clicked view. That method must branch on which view it receives, so adding a row here also
    // means handling it there.
    view = Utils.findRequiredView(source, R.id.rl_profile_auth, "field 'rlProfileAuth' and method 'onViewClicked1'");
    target.rlProfileAuth = Utils.castView(view, R.id.rl_profile_auth, "field 'rlProfileAuth'", RelativeLayout.class);
    view2131624580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_account, "field 'rlProfileAccount' and method 'onViewClicked1'");
    target.rlProfileAccount = Utils.castView(view, R.id.rl_profile_account, "field 'rlProfileAccount'", RelativeLayout.class);
    view2131624581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_bank, "field 'rlProfileBank' and method 'onViewClicked1'");
    target.rlProfileBank = Utils.castView(view, R.id.rl_profile_bank, "field 'rlProfileBank'", RelativeLayout.class);
    view2131624602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_voucher, "field 'rlProfileVoucher' and method 'onViewClicked1'");
    target.rlProfileVoucher = Utils.castView(view, R.id.rl_profile_voucher, "field 'rlProfileVoucher'", RelativeLayout.class);
    view2131624587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_credit, "field 'rlProfileCredit' and method 'onViewClicked1'");
    target.rlProfileCredit = Utils.castView(view, R.id.rl_profile_credit, "field 'rlProfileCredit'", RelativeLayout.class);
    view2131624584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_recommand, "field 'rlProfileRecommand' and method 'onViewClicked1'");
    target.rlProfileRecommand = Utils.castView(view, R.id.rl_profile_recommand, "field 'rlProfileRecommand'", RelativeLayout.class);
    view2131624585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_kefu, "field 'rlProfileKefu' and method 'onViewClicked1'");
    target.rlProfileKefu = Utils.castView(view, R.id.rl_profile_kefu, "field 'rlProfileKefu'", RelativeLayout.class);
    view2131624606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_setting, "field 'rlProfileSetting' and method 'onViewClicked1'");
    target.rlProfileSetting = Utils.castView(view, R.id.rl_profile_setting, "field 'rlProfileSetting'", RelativeLayout.class);
    view2131624589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhaunghuyuer, "field 'zhaunghuyuer' and method 'onViewClicked1'");
    target.zhaunghuyuer = Utils.castView(view, R.id.zhaunghuyuer, "field 'zhaunghuyuer'", RelativeLayout.class);
    view2131624661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daihuankuan, "field 'daihuankuan' and method 'onViewClicked1'");
    target.daihuankuan = Utils.castView(view, R.id.daihuankuan, "field 'daihuankuan'", RelativeLayout.class);
    view2131624662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    // These text views are bound for display only; rlLogin is looked up by R.id.login and must be
    // a TextView.
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'rlLogin'", TextView.class);
    target.textViewXinyongedu = Utils.findRequiredViewAsType(source, R.id.xinyongedu, "field 'textViewXinyongedu'", TextView.class);
    target.textViewZHYE = Utils.findRequiredViewAsType(source, R.id.zhanghuyue, "field 'textViewZHYE'", TextView.class);
    target.textViewDHK = Utils.findRequiredViewAsType(source, R.id.daihuangkuang, "field 'textViewDHK'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, so the fields can still be cleared after the check; this.target itself is nulled
    // last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old view tree be freed while the fragment object
    // lives on, and any later use of these fields fails with a null reference.
    target.pzv = null;
    target.photo = null;
    target.chongpai = null;
    target.shangchuang = null;
    target.prenfram = null;
    target.icon = null;
    target.rlProfileAuth = null;
    target.rlProfileAccount = null;
    target.rlProfileBank = null;
    target.rlProfileVoucher = null;
    target.rlProfileCredit = null;
    target.rlProfileRecommand = null;
    target.rlProfileKefu = null;
    target.rlProfileSetting = null;
    target.zhaunghuyuer = null;
    target.daihuankuan = null;
    target.rlLogin = null;
    target.textViewXinyongedu = null;
    target.textViewZHYE = null;
    target.textViewDHK = null;

    // Each listener captures target. Removing the listeners stops the views from keeping the
    // fragment reachable, and stops late clicks from reaching a fragment whose fields are now
    // null.
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624580.setOnClickListener(null);
    view2131624580 = null;
    view2131624581.setOnClickListener(null);
    view2131624581 = null;
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624587.setOnClickListener(null);
    view2131624587 = null;
    view2131624584.setOnClickListener(null);
    view2131624584 = null;
    view2131624585.setOnClickListener(null);
    view2131624585 = null;
    view2131624606.setOnClickListener(null);
    view2131624606 = null;
    view2131624589.setOnClickListener(null);
    view2131624589 = null;
    view2131624661.setOnClickListener(null);
    view2131624661 = null;
    view2131624662.setOnClickListener(null);
    view2131624662 = null;

    // Marks the binder as spent; this is the value the guard at the top of unbind tests.
    this.target = null;
  }
}
