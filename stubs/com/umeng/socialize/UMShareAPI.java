// Stand-in for Umeng share UMShareAPI (not served): no platform login is reached. getPlatformInfo() reports a cancel,
// unless a test set the user data with nextUserInfo(); then it reports start and completion with that data once.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private static Map<String, String> sNextUserInfo;

    private UMShareConfig config;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Test hook: the next getPlatformInfo() completes with this user data. */
    public static void nextUserInfo(Map<String, String> data) {
        sNextUserInfo = data;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = sNextUserInfo;
        sNextUserInfo = null;
        listener.onStart(platform);
        if (data != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(data));
        } else {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        }
    }

    /** Results of platform activities; none are started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
