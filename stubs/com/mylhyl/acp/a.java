// Stand-in for Acp (com.mylhyl:acp, not served), names as the app writes them; only the members it calls. It asks nothing
// (a request needs a helper activity in the manifest): all granted -> onGranted(), else onDenied(the denied ones).
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static a sInstance;
    private Context mContext;

    /** getInstance; checks go to the application of the context last given. */
    public static synchronized a a(Context context) {
        if (sInstance == null) {
            sInstance = new a();
        }
        sInstance.mContext = context.getApplicationContext();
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
