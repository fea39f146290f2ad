package com.ralvavio.beixue.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具. There is one progress dialog at a time; dismissProgressDialog may be called when
 * none is showing.
 */
public class DialogUtils {

    private static ProgressDialog sProgressDialog;

    private DialogUtils() {
    }

    /**
     * A list of items; which in the listener is the index of the chosen item.
     */
    public static void createListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, listener)
                .show();
    }

    public static void createMessageDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        sProgressDialog = ProgressDialog.show(context, null, message);
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }
}
