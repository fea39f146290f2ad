// Stand-in for Umeng push UTrack (not served).
// Only the members the app calls are here.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
