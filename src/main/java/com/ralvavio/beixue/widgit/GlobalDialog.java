package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 两个按钮的提示框. Each listener gets this dialog as its DialogInterface, so it can dismiss it.
 */
public class GlobalDialog extends AlertDialog {

    public GlobalDialog(Context context, String title, String message,
                        String firstText, DialogInterface.OnClickListener firstListener,
                        String secondText, DialogInterface.OnClickListener secondListener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, firstText, firstListener);
        setButton(BUTTON_NEGATIVE, secondText, secondListener);
    }
}
