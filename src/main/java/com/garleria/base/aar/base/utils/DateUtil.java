/*
 * Formats epoch milliseconds with SimpleDateFormat patterns in the default locale and time zone,
 * turns durations into zero-padded clock texts, and reads calendar facts for now or for a given
 * date. Each call builds its own formatter or Calendar, so no formatter or calendar state is
 * shared between calls or threads.
 */
package com.garleria.base.aar.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts, and today's calendar facts (months are 1..12, weekdays Monday=1..Sunday=7).
 */
public class DateUtil {

    /**
     * Pattern text is private to the enum and reachable only through longTostring;
     * ONLY_MINUTE_SECOND formats the minute and second of a point in time, not a duration.
     */
    public enum DatePattern {
        ONLY_MINUTE_SECOND("mm:ss"),
        ONLY_DAY_TIME("yyyy-MM-dd");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }
    }

    public static String longTostring(long millis, DatePattern pattern) {
        return format(millis, pattern.value);
    }

    public static String getLongDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String getStrDate(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "HH:mm");
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A duration in milliseconds as HH:mm:ss.
     */
    public static String getTimeForMill(long millis) {
        // Integer division drops leftover milliseconds, e.g. 3725999 gives 3725 s and "01:02:05";
        // hours do not wrap at 24, so 90000000 gives "25:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A duration in seconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String secondToTime(long seconds) {
        // 3599 gives "59:59", while 3600 switches to the longer form, "01:00:00".
        if (seconds < 3600) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static int getIndexWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday=1 up to Saturday=7, so Monday (2) becomes 1, Saturday (7) becomes
        // 6 and Sunday is mapped to 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getNowMonth() {
        // Calendar months start at 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getNowDaysOfMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields so only year, month and day 1 are set; month is
        // 1-based here and shifted to Calendar's 0-based form, so February of a leap year gives
        // 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
