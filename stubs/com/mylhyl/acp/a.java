// Stand-in for Acp (com.mylhyl:acp, not served), under the obfuscated names the app writes; only the members it calls.
// It only checks: all permissions granted -> onGranted(), else onDenied(the denied ones). It asks the user nothing, since
// a request needs a helper activity in the manifest; tests grant through ShadowApplication.grantPermissions.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static a sInstance;
    private final Context mContext;

    private a(Context context) {
        mContext = context.getApplicationContext();
    }

    /** getInstance */
    public static synchronized a a(Context context) {
        if (sInstance == null) {
            sInstance = new a(context);
        }
        return sInstance;
    }

    /** request */
    public void a(d options, b listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
