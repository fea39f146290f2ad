// Stand-in for blankj utilcode RegexUtils (not served).
// Only the members the app calls are here.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    /** mainland mobile number: 11 digits, 13x-19x */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /** telephone with area code, e.g. 010-12345678, 0755-1234567 */
    private static final String REGEX_TEL = "^0\\d{2,3}[- ]?\\d{7,8}$";
    /** 18-digit ID card number */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}[0-9Xx]$";

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isTel(CharSequence input) {
        return isMatch(REGEX_TEL, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return isMatch(REGEX_ID_CARD18, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
