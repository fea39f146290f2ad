// Stand-in for blankj utilcode ScreenUtils (not served).
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ScreenUtils {

    /** In px */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
