/*
 * Resolves the app's temporary directory through GlobalConfig's context, preferring the external
 * cache and falling back to internal cache.
 */
package com.ralvavio.beixue.utils;

import android.content.Context;

import com.ralvavio.beixue.api.common.GlobalConfig;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtil {

    private FileUtil() {
        throw new AssertionError();
    }

    /**
     * 临时文件目录（已存在，结尾不带分隔符）：外部缓存目录，不可用时为内部缓存目录
     */
    public static String getTmpPath() {
        Context context = GlobalConfig.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // mkdirs returns false if the directory already exists; the result is ignored.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
