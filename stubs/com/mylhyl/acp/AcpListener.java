// Stand-in for Acp AcpListener (com.mylhyl:acp, not served).
// Only the members the app calls are here.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
