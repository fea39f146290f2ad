// Stand-in for blankj utilcode StringUtils (not served), under the obfuscated name the app writes.
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

public class ae {

    /** isEmpty: null or length 0. */
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** isSpace: null or only whitespace. */
    public static boolean a(String s) {
        return s == null || s.trim().length() == 0;
    }
}
