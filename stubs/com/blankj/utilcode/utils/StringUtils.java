// Stand-in for blankj utilcode StringUtils (not served).
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

public class StringUtils {

    /** Null or length 0. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null or only whitespace. */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }
}
