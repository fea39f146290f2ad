// Stand-in for Acp (com.mylhyl:acp, not served); only the members the app calls. It asks nothing
// (a request needs a helper activity in the manifest): all granted -> onGranted(), else onDenied(the denied ones).
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static Acp sInstance;
    private Context mContext;

    /** Checks go to the application of the context last given. */
    public static synchronized Acp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Acp();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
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
