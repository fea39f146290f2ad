// Stand-in for blankj utilcode ToastUtils (not served).
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /** May be called from any thread, the toast is shown on the main thread. */
    public static void showShortToastSafe(final Context context, final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShortToast(context, text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShortToast(context, text);
                }
            });
        }
    }

    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
