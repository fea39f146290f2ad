/*
 * Binds MoreActivity's six views to views found by id in the root view: the exit button, four
 * clickable rows and the version label. It nulls them again on unbind, as Butter Knife's Unbinder
 * requires. MoreActivity's onCreate dereferences these fields directly, so binding has to be
 * complete before that code runs.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
    protected T target;


    @UiThread
    public MoreActivity_ViewBinding(T target, View view) {
        this.target = target;

        // Every lookup is required: a missing id fails here, with the description string naming
        // the field.
        target.buttonExit = Utils.findRequiredViewAsType(view, R.id.btn_exit, "field 'buttonExit'",
                Button.class);

        target.relativeLayoutAbout = Utils.findRequiredViewAsType(view, R.id.rl_more_about, "field 'relativeLayoutAbout'",
                RelativeLayout.class);

        target.relativeLayoutFeedback = Utils.findRequiredViewAsType(view, R.id.rl_more_feedback, "field 'relativeLayoutFeedback'",
                RelativeLayout.class);

        target.relativeLayoutHelp = Utils.findRequiredViewAsType(view, R.id.rl_more_help, "field 'relativeLayoutHelp'",
                RelativeLayout.class);

        target.relativeLayoutModify = Utils.findRequiredViewAsType(view, R.id.rl_more_modify, "field 'relativeLayoutModify'",
                RelativeLayout.class);

        target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local and throws if it was already cleared, so a second unbind
        // surfaces as an error instead of passing silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.buttonExit = null;
        target.relativeLayoutAbout = null;
        target.relativeLayoutFeedback = null;
        target.relativeLayoutHelp = null;
        target.relativeLayoutModify = null;
        target.tvVersion = null;

        // Dropping the reference last releases the activity and leaves target null, which the
        // guard above checks on any later call.
        this.target = null;
    }
}
