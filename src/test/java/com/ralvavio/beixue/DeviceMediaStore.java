package com.ralvavio.beixue;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;

/**
 * Stand-in for the device's media scanner, which the Robolectric host lacks. When an app that
 * targets below Android 11 hands the camera a file:// output, the platform has the file scanned
 * first; here the scan answers the file's own Uri, so the camera writes to the file the app named.
 */
@Implements(MediaStore.class)
public class DeviceMediaStore extends ShadowMediaStore {

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        return Uri.fromFile(file);
    }
}
