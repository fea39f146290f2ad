// Stand-in for Umeng analytics MobclickAgent (not served): page statistics are not collected.
// Only the members the app calls are here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
