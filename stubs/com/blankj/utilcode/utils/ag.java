// Stand-in for blankj utilcode ToastUtils (not served), under the obfuscated name the app writes.
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ag {

    /** showShortToastSafe: may be called from any thread, the toast is shown on the main thread. */
    public static void a(final Context context, final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            c(context, text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    c(context, text);
                }
            });
        }
    }

    /** showShortToast */
    public static void c(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** showLongToast */
    public static void d(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
