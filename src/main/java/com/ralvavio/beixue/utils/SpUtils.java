/*
 * Thin static wrappers over one private SharedPreferences file; each call looks up the preferences
 * afresh through sp.
 */
package com.ralvavio.beixue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers; every key lives in the one file "beixue".
 */
public class SpUtils {
    private static final String NAME = "beixue";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * false until the key is set.
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but the new value is visible to reads in this
        // process right away.
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * defValue is returned only when the key is absent; a key stored under another type makes
     * getString throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
