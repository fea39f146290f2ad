/*
 * Converts between date strings, epoch seconds and millisecond durations, using two shared
 * formatters for year-month-day text with Chinese unit characters, and builds a compact timestamp
 * for the current moment.
 */
package com.ralvavio.beixue.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 *
 */
@SuppressWarnings("ALL")
public class TimeUtils {

    /**
     * Throwing here blocks instantiation, including through reflection, so the class is only used
     * through its static members.
     */
    private TimeUtils() {
        throw new AssertionError();
    }

    /**
     * 默认格式
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy年MM月dd日 HH时mm分");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
            "yyyy年MM月dd日");

    /**
     * Parses the full date-and-time text and re-formats only the date part; if parsing fails, it
     * prints the stack trace and returns the input unchanged.
     */
    public static String time2Date(String time) {
        try {
            Date date = DEFAULT_DATE_FORMAT.parse(time);
            time = DATE_FORMAT_DATE.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String long2Date(long time) {
        // The argument is in seconds, so it is scaled to the milliseconds that Date expects.
        Date date = new Date(time * 1000);
        return DATE_FORMAT_DATE.format(date);
    }

    public static String long2String(long time) {
        String ms = "";
        // Example: 125000 ms gives s=125, a=2, b=5, so the result is "02:05"; minutes of 100 or
        // more are printed without padding.
        int s = (int) time / 1000;
        int a = s / 60;
        int b = s % 60;
        if (a < 10) {
            if (b < 10) {
                ms = "0" + a + ":0" + b;
            } else {
                ms = "0" + a + ":" + b;
            }
        } else {
            if (b < 10) {
                ms = a + ":0" + b;
            } else {
                ms = a + ":" + b;
            }
        }
        return ms;
    }

    /**
     * 毫秒时长中的秒数部分（0-59）
     */
    public static int longtimes(long totaltime) {
        // Example: 125000 ms gives s=125, and 125 % 60 = 5.
        int s = (int) (totaltime / 1000);
        int b = s % 60;
        return b;
    }

    public static String getCurrentTime() {
        // Built on every call and not shared, giving a 14-digit value such as year, month, day,
        // hour, minute and second run together.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(System.currentTimeMillis());
    }

}
