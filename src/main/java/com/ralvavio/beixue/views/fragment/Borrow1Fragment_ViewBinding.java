/*
 * Connects a Borrow1Fragment's view fields to views looked up by resource id under a root view,
 * and sends clicks on ten of those views to the fragment's single onViewClicked handler. The
 * constructor does all lookups, casts and listener wiring at once. It also keeps its own
 * references to the ten clickable views, so unbind can detach their listeners after the fragment's
 * fields have been cleared. The code expects the constructor once and then unbind once. A second
 * unbind throws.
 */
package com.ralvavio.beixue.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.widgit.CycleViewPager;
import com.ralvavio.beixue.widgit.TitleBar;

/**
 * The type parameter lets a subclass of Borrow1Fragment be bound through the same code, since
 * every assignment goes through the fields declared on T.
 */
public class Borrow1Fragment_ViewBinding<T extends Borrow1Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then checks it to reject a
   * repeated call.
   */
  protected T target;

  /**
   * This field and the nine View fields after it hold the clickable views apart from the target's
   * typed fields, so their listeners can still be removed once those fields are nulled.
   */
  private View rlMyCheckView;

  private View rlProgressQueryView;

  private View rlTodaySignView;

  private View dayOneView;

  private View dayTwoView;

  private View dayThreeView;

  private View dayFourView;

  private View dayFiveView;

  private View daySixView;

  private View buttonJiekuanView;

  @UiThread
  public Borrow1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mCycleViewPager = Utils.findRequiredViewAsType(source, R.id.cycle_view, "field 'mCycleViewPager'", CycleViewPager.class);
    // One local is reused for each clickable view so it can be cast into the target field, stored
    // here and given a listener.
    View view;
    // The lookup and the cast are separate steps so the raw View is kept for the stored reference
    // and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_my_check, "field 'rlMyCheck' and method 'onViewClicked'");
    target.rlMyCheck = Utils.castView(view, R.id.rl_my_check, "field 'rlMyCheck'", RelativeLayout.class);
    rlMyCheckView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. The anonymous class captures
    // target, so it holds the fragment until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound click reaches this same method, and the fragment must tell the views apart
        // by clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_progress_query, "field 'rlProgressQuery' and method 'onViewClicked'");
    target.rlProgressQuery = Utils.castView(view, R.id.rl_progress_query, "field 'rlProgressQuery'", RelativeLayout.class);
    rlProgressQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_today_sign, "field 'rlTodaySign' and method 'onViewClicked'");
    target.rlTodaySign = Utils.castView(view, R.id.rl_today_sign, "field 'rlTodaySign'", RelativeLayout.class);
    rlTodaySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The six day buttons are wired the same way as the three layouts above, each with its own
    // stored View and listener.
    view = Utils.findRequiredView(source, R.id.day_one, "field 'dayOne' and method 'onViewClicked'");
    target.dayOne = Utils.castView(view, R.id.day_one, "field 'dayOne'", Button.class);
    dayOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_two, "field 'dayTwo' and method 'onViewClicked'");
    target.dayTwo = Utils.castView(view, R.id.day_two, "field 'dayTwo'", Button.class);
    dayTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_three, "field 'dayThree' and method 'onViewClicked'");
    target.dayThree = Utils.castView(view, R.id.day_three, "field 'dayThree'", Button.class);
    dayThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_four, "field 'dayFour' and method 'onViewClicked'");
    target.dayFour = Utils.castView(view, R.id.day_four, "field 'dayFour'", Button.class);
    dayFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_five, "field 'dayFive' and method 'onViewClicked'");
    target.dayFive = Utils.castView(view, R.id.day_five, "field 'dayFive'", Button.class);
    dayFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_six, "field 'daySix' and method 'onViewClicked'");
    target.daySix = Utils.castView(view, R.id.day_six, "field 'daySix'", Button.class);
    daySixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one step, and no separate reference is
    // stored because nothing needs detaching.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.textEdu = Utils.findRequiredViewAsType(source, R.id.text_edu, "field 'textEdu'", TextView.class);
    target.textCountmoney = Utils.findRequiredViewAsType(source, R.id.text_countmoney, "field 'textCountmoney'", TextView.class);
    target.textStart = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'textStart'", TextView.class);
    target.textEnd = Utils.findRequiredViewAsType(source, R.id.text_end, "field 'textEnd'", TextView.class);
    // The button_jiekuan button is the last of the ten views that get a listener.
    view = Utils.findRequiredView(source, R.id.button_jiekuan, "field 'buttonJiekuan' and method 'onViewClicked'");
    target.buttonJiekuan = Utils.castView(view, R.id.button_jiekuan, "field 'buttonJiekuan'", Button.class);
    buttonJiekuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both TextViews below are bound only as fields.
    target.textFengqi = Utils.findRequiredViewAsType(source, R.id.text_fengqi, "field 'textFengqi'", TextView.class);
    target.tv_fenqi_type = Utils.findRequiredViewAsType(source, R.id.tv_fenqi_type, "field 'tv_fenqi_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the field clearing work on one reference.
    T target = this.target;
    // Calling unbind a second time, after this.target was cleared below, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field bound in the constructor stops the fragment from keeping the old view
    // tree after that tree is gone.
    target.titleBar = null;
    target.mCycleViewPager = null;
    target.rlMyCheck = null;
    target.rlProgressQuery = null;
    target.rlTodaySign = null;
    target.dayOne = null;
    target.dayTwo = null;
    target.dayThree = null;
    target.dayFour = null;
    target.dayFive = null;
    target.daySix = null;
    target.seekBar = null;
    target.textEdu = null;
    target.textCountmoney = null;
    target.textStart = null;
    target.textEnd = null;
    target.buttonJiekuan = null;
    target.textFengqi = null;
    target.tv_fenqi_type = null;

    // Listeners are removed through the stored Views because the target's fields are already null.
    // Dropping each listener also drops its captured reference to the fragment.
    rlMyCheckView.setOnClickListener(null);
    rlMyCheckView = null;
    rlProgressQueryView.setOnClickListener(null);
    rlProgressQueryView = null;
    rlTodaySignView.setOnClickListener(null);
    rlTodaySignView = null;
    dayOneView.setOnClickListener(null);
    dayOneView = null;
    dayTwoView.setOnClickListener(null);
    dayTwoView = null;
    dayThreeView.setOnClickListener(null);
    dayThreeView = null;
    dayFourView.setOnClickListener(null);
    dayFourView = null;
    dayFiveView.setOnClickListener(null);
    dayFiveView = null;
    daySixView.setOnClickListener(null);
    daySixView = null;
    buttonJiekuanView.setOnClickListener(null);
    buttonJiekuanView = null;

    // Cleared last, so a later unbind call fails the check above.
    this.target = null;
  }
}
