/*
 * Wires OrderDetailActivity's text views, buttons and layouts to their ids in the inflated layout
 * and releases them in unbind. The constructor assigns sixteen fields, and unbind clears the same
 * sixteen and then target. A field added to one list must therefore be added to the other.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type. A
    // layout missing any of these ids therefore fails at bind time rather than later in
    // setData2View.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewName'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'textViewMoney'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViewDate'", TextView.class);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'textViewFirst'", TextView.class);
    target.textViewPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'textViewPlan'", TextView.class);
    target.textViewRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'textViewRemark'", TextView.class);
    target.textViewState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'textViewState'", TextView.class);
    target.textViewCheck = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'textViewCheck'", TextView.class);
    target.buttonDel = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'buttonDel'", Button.class);
    target.linearLayoutRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'linearLayoutRemark'", LinearLayout.class);
    target.textViewPaydate = Utils.findRequiredViewAsType(source, R.id.tv_paydate, "field 'textViewPaydate'", TextView.class);
    target.buttonBackSelf = Utils.findRequiredViewAsType(source, R.id.btn_back_self, "field 'buttonBackSelf'", Button.class);
    target.linearLayoutPayback = Utils.findRequiredViewAsType(source, R.id.ll_payback, "field 'linearLayoutPayback'", LinearLayout.class);
    target.linearLayoutPaybackItem = Utils.findRequiredViewAsType(source, R.id.ll_payback_item, "field 'linearLayoutPaybackItem'", LinearLayout.class);
    target.relativeLayoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_order_detail, "field 'relativeLayoutOrderDetail'", RelativeLayout.class);
    target.slvOrderDetail = Utils.findRequiredViewAsType(source, R.id.slv_order_detail, "field 'slvOrderDetail'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because target is cleared on the last line and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references into the view tree, so any activity
    // code that reads them afterwards gets null.
    target.textViewName = null;
    target.textViewMoney = null;
    target.textViewDate = null;
    target.textViewFirst = null;
    target.textViewPlan = null;
    target.textViewRemark = null;
    target.textViewState = null;
    target.textViewCheck = null;
    target.buttonDel = null;
    target.linearLayoutRemark = null;
    target.textViewPaydate = null;
    target.buttonBackSelf = null;
    target.linearLayoutPayback = null;
    target.linearLayoutPaybackItem = null;
    target.relativeLayoutOrderDetail = null;
    target.slvOrderDetail = null;

    this.target = null;
  }
}
