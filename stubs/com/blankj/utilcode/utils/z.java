// Stand-in for blankj utilcode ScreenUtils (not served), under the obfuscated name the app writes.
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

import android.content.Context;

public class z {

    /** getScreenHeight in px */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
