package com.ralvavio.beixue.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavio.beixue.R;

public class Credit_XXW_Activity_ViewBinding<T extends Credit_XXW_Activity> implements Unbinder {
    protected T target;

    @UiThread
    public Credit_XXW_Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.xuexintextname = Utils.findRequiredViewAsType(source, R.id.xuexintextname, "field 'xuexintextname'", TextView.class);
        target.shenfeng = Utils.findRequiredViewAsType(source, R.id.shenfeng, "field 'shenfeng'", RadioGroup.class);
        target.xuexinpass = Utils.findRequiredViewAsType(source, R.id.xuexinpass, "field 'xuexinpass'", EditText.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.selkuang = Utils.findRequiredViewAsType(source, R.id.selkuang, "field 'selkuang'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xuexintextname = null;
        target.shenfeng = null;
        target.xuexinpass = null;
        target.button = null;
        target.selkuang = null;

        this.target = null;
    }
}
