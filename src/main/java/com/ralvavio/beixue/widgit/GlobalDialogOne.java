package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 一个按钮的提示框. The listener gets this dialog as its DialogInterface, so it can dismiss it.
 */
public class GlobalDialogOne extends AlertDialog {

    public GlobalDialogOne(Context context, String title, String message,
                           String buttonText, DialogInterface.OnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, buttonText, listener);
    }
}
