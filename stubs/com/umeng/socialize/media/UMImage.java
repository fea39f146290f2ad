// Stand-in for Umeng share UMImage (not served): an image given by URL.
// Only the members the app calls are here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
