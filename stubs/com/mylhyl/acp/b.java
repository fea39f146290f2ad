// Stand-in for Acp AcpListener (com.mylhyl:acp, not served), under the obfuscated name the app writes.
// Only the members the app calls are here.
package com.mylhyl.acp;

import java.util.List;

public interface b {
    void onGranted();

    void onDenied(List<String> permissions);
}
