/*
 * Fills the activity's two text fields, its image view and its button from the inflated layout,
 * and sends clicks on the image and on the button to the shared onViewClicked, which tells them
 * apart by id. unbind reverses each step, and a second call throws.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavio.beixue.R;

public class AuthenticationCenterInfoUpload_ViewBinding<T extends AuthenticationCenterInfoUpload> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131624134;

    private View view2131624135;

    @UiThread
    public AuthenticationCenterInfoUpload_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type makes this throw, with the quoted field
        // description in the message.
        target.xuexin_username = Utils.findRequiredViewAsType(source, R.id.edit_xuexin_username, "field 'xuexin_username'", EditText.class);
        target.xuexin_password = Utils.findRequiredViewAsType(source, R.id.edit_xuexin_password, "field 'xuexin_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_upload_pic, "field 'upload_pic' and method 'onViewClicked'");
        target.upload_pic = Utils.castView(view, R.id.iv_upload_pic, "field 'upload_pic'", SimpleDraweeView.class);
        view2131624134 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot open two dialogs
        // or send the submit request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.btn_next, "field 'next'", Button.class);
        view2131624135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so this check catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xuexin_username = null;
        target.xuexin_password = null;
        target.upload_pic = null;
        target.next = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        view2131624134.setOnClickListener(null);
        view2131624134 = null;
        view2131624135.setOnClickListener(null);
        view2131624135 = null;

        this.target = null;
    }
}
