// Stand-in for Umeng share ShareAction (not served): no share board or platform app is reached. open() reports a
// cancel, unless a test set the platform to share to with nextResult(); then it reports start and success once.
// lastShared() tells a test which link the app handed over.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static SHARE_MEDIA sNextResult;
    private static UMWeb sLastShared;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next open() shares successfully to this platform. */
    public static void nextResult(SHARE_MEDIA platform) {
        sNextResult = platform;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Test hook: the link the last open() was given. */
    public static UMWeb lastShared() {
        return sLastShared;
    }

    public void open() {
        SHARE_MEDIA platform = sNextResult;
        sNextResult = null;
        sLastShared = web;
        if (listener == null) {
            return;
        }
        if (platform != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        } else {
            listener.onCancel(null);
        }
    }
}
