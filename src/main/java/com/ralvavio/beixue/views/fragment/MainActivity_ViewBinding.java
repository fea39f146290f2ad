/*
 * Wires the views of the MainActivity layout into fields of the activity and sends clicks on five
 * tab containers to the activity's onClick, then undoes all of it on unbind. The constructor looks
 * up every view by resource id in the given source view. For each tab it fills an icon, a label
 * and a container field, and it keeps the container in a private field here so its listener can be
 * removed later. unbind clears the activity's fields and detaches the listeners, and it can
 * succeed only once per binding.
 */
package com.ralvavio.beixue.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind, so a null value marks a binding that has
     * already been cleared.
     */
    protected T target;
    /**
     * Each of these holds the same View that received a click listener. unbind uses these copies
     * to detach the listeners, because the matching target fields are already null by then.
     */
    private View rlTab1Click;
    private View rlTab2Click;
    private View rlTab3Click;
    private View rlTab4Click;
    private View rlTab5Click;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tvTab1'", TextView.class);
        // One lookup serves both the rlTab1 field and the click listener. That is why the
        // description names both, so a failure message points at both uses.
        View view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onClick'");
        target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
        this.rlTab1Click = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled. Rapid taps on tabs therefore reach target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tvTab2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tab2, "field 'rlTab2' and method 'onClick'");
        target.rlTab2 = Utils.castView(view, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
        this.rlTab2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTab3'", ImageView.class);
        target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tvTab3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tab3, "field 'rlTab3' and method 'onClick'");
        target.rlTab3 = Utils.castView(view, R.id.rl_tab3, "field 'rlTab3'", RelativeLayout.class);
        this.rlTab3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'ivTab4'", ImageView.class);
        target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_4, "field 'tvTab4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tab4, "field 'rlTab4' and method 'onClick'");
        target.rlTab4 = Utils.castView(view, R.id.rl_tab4, "field 'rlTab4'", RelativeLayout.class);
        this.rlTab4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Tab 5 binds its container before its icon and label, unlike tabs 1 to 4. The order
        // changes nothing unless a lookup fails.
        view = Utils.findRequiredView(source, R.id.rl_tab5, "field 'rlTab5' and method 'onClick'");
        target.rlTab5 = Utils.castView(view, R.id.rl_tab5, "field 'rlTab5'", RelativeLayout.class);
        this.rlTab5Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTab5 = Utils.findRequiredViewAsType(source, R.id.iv_tab5, "field 'ivTab5'", ImageView.class);
        target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab_5, "field 'tvTab5'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of touching stale views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.content = null;
        target.ivTab1 = null;
        target.tvTab1 = null;
        target.rlTab1 = null;
        target.ivTab2 = null;
        target.tvTab2 = null;
        target.rlTab2 = null;
        target.ivTab3 = null;
        target.tvTab3 = null;
        target.rlTab3 = null;
        target.ivTab4 = null;
        target.tvTab4 = null;
        target.rlTab4 = null;
        target.rlTab5 = null;
        target.ivTab5 = null;
        target.tvTab5 = null;
        // Listeners are removed through the stored views, since target.rlTab1 to rlTab5 were
        // cleared just above.
        this.rlTab1Click.setOnClickListener(null);
        this.rlTab1Click = null;
        this.rlTab2Click.setOnClickListener(null);
        this.rlTab2Click = null;
        this.rlTab3Click.setOnClickListener(null);
        this.rlTab3Click = null;
        this.rlTab4Click.setOnClickListener(null);
        this.rlTab4Click = null;
        this.rlTab5Click.setOnClickListener(null);
        this.rlTab5Click = null;
        this.target = null;
    }
}
