/*
 * ButterKnife binding for MeFragment1. The constructor finds each of the thirteen views by id in
 * the inflated layout and stores it, cast to its type, in the matching fragment field. unbind sets
 * those same fields back to null and releases the fragment.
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

public class MeFragment1_ViewBinding<T extends MeFragment1> implements Unbinder{
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  protected T target;

  @UiThread
  public MeFragment1_ViewBinding(T target, View source){
    this.target=target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.relativeLayoutProgress=Utils.findRequiredViewAsType(source,R.id.rl_profile_auth,"field 'relativeLayoutProgress'",RelativeLayout.class);
    target.rlAccount=Utils.findRequiredViewAsType(source,R.id.rl_profile_account,"field 'rlAccount'",RelativeLayout.class);
    target.rlCredit=Utils.findRequiredViewAsType(source,R.id.rl_profile_credit,"field 'rlCredit'",RelativeLayout.class);
    target.rlRecommand=Utils.findRequiredViewAsType(source,R.id.rl_profile_recommand,"field 'rlRecommand'",RelativeLayout.class);
    target.rlSetting=Utils.findRequiredViewAsType(source,R.id.rl_profile_setting,"field 'rlSetting'",RelativeLayout.class);
    target.rlLogin=Utils.findRequiredViewAsType(source,R.id.login,"field 'rlLogin'",TextView.class);
    target.textViewXinyongedu=Utils.findRequiredViewAsType(source,R.id.xinyongedu,"field 'textViewXinyongedu'",TextView.class);
    target.textViewZHYE=Utils.findRequiredViewAsType(source,R.id.zhanghuyue,"field 'textViewZHYE'",TextView.class);
    target.textViewDHK=Utils.findRequiredViewAsType(source,R.id.daihuangkuang,"field 'textViewDHK'",TextView.class);
    target.imageViewRoundimage=Utils.findRequiredViewAsType(source,R.id.iv_roundimage,"field 'imageViewRoundimage'",ImageView.class);
    target.relativeLayoutvoucher=Utils.findRequiredViewAsType(source,R.id.rl_profile_voucher,"field 'relativeLayoutvoucher'",RelativeLayout.class);
    target.relativeLayoutBank=Utils.findRequiredViewAsType(source,R.id.rl_profile_bank,"field 'relativeLayoutBank'",RelativeLayout.class);
    target.rlProfileKefu=Utils.findRequiredViewAsType(source,R.id.rl_profile_kefu,"field 'rlProfileKefu'",RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind(){
    T target=this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if(target==null)throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayoutProgress=null;
    target.rlAccount=null;
    target.rlCredit=null;
    target.rlRecommand=null;
    target.rlSetting=null;
    target.rlLogin=null;
    target.textViewXinyongedu=null;
    target.textViewZHYE=null;
    target.textViewDHK=null;
    target.imageViewRoundimage=null;
    target.relativeLayoutvoucher=null;
    target.relativeLayoutBank=null;
    target.rlProfileKefu=null;

    // Dropping the reference keeps this binding from holding the fragment after unbind.
    this.target=null;
  }
}
