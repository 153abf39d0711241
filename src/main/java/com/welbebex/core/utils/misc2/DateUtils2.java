package com.welbebex.core.utils.misc2;

import com.welbebex.core.logging.ErrorLogger;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Years;

public class DateUtils2 {

    /**
     * Converts a date from dd/MM/yyyy to MM/dd/yyyy.
     * Null or empty input is returned unchanged.
     */
    public static String convertDateFormat(String date) {
        if(date == null || date.isEmpty()) {
            return date;
        }
        // Input must be dd/MM/yyyy. For example, "25/12/2020" becomes "12/25/2020".
        DateTime dateObj = org.joda.time.format.DateTimeFormat.forPattern("dd/MM/yyyy")
            .parseDateTime(date);
        return formatMonthDayYear(dateObj);
    }

    public static boolean isAdult(DateTime birthDate) {
        // The comparison uses >= 18, so a value of exactly 18 passes.
        return Years.yearsBetween(birthDate, now()).getYears() >= 18;
    }

    public static DateTime now() {
        return new DateTime();
    }

    public static DateTime fromMillis(long millis) {
        return new DateTime(millis);
    }

    /**
     * Creates a date at 00:00 from year/month/day. If that fails, the date is built
     * from a LocalDate instead and the error is logged.
     * @param month - 0 (January) to 11 (December)
     */
    public static DateTime createDate(int year, int month, int day) {
        try {
            // month is 0-based, so 1 is added. createDate(2020, 0, 15) gives 15 January 2020 at
            // 00:00.
            return new DateTime(year, month+1, day, 0, 0);
        }catch (Exception e) {
            // This uses the same month+1, so a day or month out of range throws here as well, and
            // nothing catches it.
            LocalDate date = new LocalDate(year, month+1, day);
            DateTime dateTime = date.toDateTimeAtStartOfDay();
            ErrorLogger.logException(e);
            return dateTime;
        }
    }

    public static String formatTime(DateTime value) {
        return org.joda.time.format.DateTimeFormat.forPattern("HH:mm").print(value);
    }

    public static String formatDayMonthYear(DateTime value) {
        return org.joda.time.format.DateTimeFormat.forPattern("dd/MM/yyyy").print(value);
    }

    public static String formatMonthDayYear(DateTime value) {
        return org.joda.time.format.DateTimeFormat.forPattern("MM/dd/yyyy").print(value);
    }
}
