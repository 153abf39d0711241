/*
 * Fills "[X]" and "[Y]" placeholders in text and formats Joda DateTime values. Values from today
 * are shown as a time only; other values are shown as a day/month/year date.
 */
package com.welbebex.core.utils;

import android.text.format.DateUtils;

import com.welbebex.core.utils.misc2.DateUtils2;

import java.util.Locale;

import org.joda.time.DateTime;

public class FormatUtils {
    public static String replaceXY(String raw, int x, int y){
        // Every occurrence is replaced, not just the first: "[X] of [Y], [X]" with 2 and 5 gives
        // "2 of 5, 2".
        return raw
                .replace("[X]", intToString(x))
                .replace("[Y]", intToString(y));
    }

    public static String replaceXYStrings(String raw, String x, String y){
        // String.replace throws NullPointerException on a null replacement, so x and y must be
        // non-null.
        return raw
                .replace("[X]", x)
                .replace("[Y]", y);
    }

    public static String replaceWithInt(String raw, int x){
        return raw.replace("[X]", intToString(x));
    }

    public static String replaceWithString(String raw, String x){
        return raw.replace("[X]", x);
    }

    public static String replaceWithLong(String raw, long x){
        return raw.replace("[X]", longToString(x));
    }

    public static String intToString(int x){
        return Integer.toString(x);
    }

    public static String longToString(long x){
        return Long.toString(x);
    }

    public static String formatDateAndTime(DateTime dateTime) {
        // Always shows both parts, time first, then two spaces, then the date, even for today's
        // values.
        return DateUtils2.formatTime(dateTime) + "  " + dateTime.toLocalDateTime().toString("dd/MM/yyyy", Locale.getDefault());
    }

    public static String formatDate(DateTime dateTime){
        return formatDateOrTime(dateTime, "dd/MM/yyyy");
    }

    public static String formatDateOrTime(DateTime dateTime, String format) {
        // isToday compares against the device clock and time zone; for today, the format argument
        // is ignored.
        if (DateUtils.isToday(dateTime.getMillis())) {
            return DateUtils2.formatTime(dateTime);
        } else {
            return dateTime.toLocalDateTime().toString(format, Locale.getDefault());
        }
    }
}
