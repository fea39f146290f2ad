// Stand-in for blankj utilcode ServiceUtils (not served).
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceUtils {

    /** Stops the service of that class; true if it was stopped. */
    public static boolean stopService(Context context, String className) {
        try {
            return context.stopService(new Intent(context, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Whether a service of that class is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        if (infos == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : infos) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
