/*
 * Binds the activity's three image slots and its submit button. Each is found as a required view,
 * stored both on the target and in a private field, and given a debouncing listener that forwards
 * the click to target.onViewClicked. unbind must come after construction and run only once. It
 * clears the target's fields, detaches the four listeners, and drops the kept views and then the
 * target, so a second call throws.
 */
package com.ralvavio.beixue.utils.xiangji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavio.beixue.R;

/**
 * Written by hand in the form ButterKnife generates (no annotation processor runs): binds the three
 * photo slots and the submit button of Credit_SFZ1_Activity and routes their clicks to
 * onViewClicked.
 */
public class Credit_SFZ1_Activity_ViewBinding<T extends Credit_SFZ1_Activity> implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Views are kept here so unbind can still detach their listeners after the target's fields are
     * cleared.
     */
    private View sfzZmView;
    private View sfzFmView;
    private View szfScView;
    private View submitView;

    @UiThread
    public Credit_SFZ1_Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from source; the text names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.sfz_zm, "field 'sfzZm' and method 'onViewClicked'");
        target.sfzZm = Utils.castView(view, R.id.sfz_zm, "field 'sfzZm'", SimpleDraweeView.class);
        sfzZmView = view;
        // ButterKnife's debouncing listener ignores further clicks until a runnable it posts after
        // the first click has run, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sfz_fm, "field 'sfzFm' and method 'onViewClicked'");
        target.sfzFm = Utils.castView(view, R.id.sfz_fm, "field 'sfzFm'", SimpleDraweeView.class);
        sfzFmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.szf_sc, "field 'szfSc' and method 'onViewClicked'");
        target.szfSc = Utils.castView(view, R.id.szf_sc, "field 'szfSc'", SimpleDraweeView.class);
        szfScView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.credit_sfz_submit, "field 'creditSfzSubmit' and method 'onViewClicked'");
        target.creditSfzSubmit = Utils.castView(view, R.id.credit_sfz_submit, "field 'creditSfzSubmit'", Button.class);
        submitView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sfzZm = null;
        target.sfzFm = null;
        target.szfSc = null;
        target.creditSfzSubmit = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and with
        // them the target, reachable.
        sfzZmView.setOnClickListener(null);
        sfzZmView = null;
        sfzFmView.setOnClickListener(null);
        sfzFmView = null;
        szfScView.setOnClickListener(null);
        szfScView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
