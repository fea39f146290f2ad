/*
 * Returns files by name inside the app's per-type external files directory, falling back to a
 * same-named folder in internal storage, and creates that directory on each call.
 */
package com.ralvavio.beixue.utils.xiangji.util;

import android.content.Context;
import android.os.Environment;

import com.ralvavio.beixue.api.common.GlobalConfig;

import java.io.File;
import java.io.IOException;

/**
 * 拍照、录音用的文件（在应用的外部文件目录下，FileProvider 可访问）
 */
public class CommonUtils {

    private CommonUtils() {
        throw new AssertionError();
    }

    /**
     * 图片文件 name.jpg；同一 name 总是同一路径，文件本身由拍照写入
     */
    public static File createImageFile(String name) {
        return new File(getDir(Environment.DIRECTORY_PICTURES), name + ".jpg");
    }

    /**
     * 录音文件（name 可带开头的 "/"），返回时文件已存在
     */
    public static File createwavFile(String name) {
        File file = new File(getDir(Environment.DIRECTORY_MUSIC), name);
        try {
            // An existing file is kept as it is; a failure is only printed and the File is
            // returned anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private static File getDir(String type) {
        Context context = GlobalConfig.getContext();
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }
}
