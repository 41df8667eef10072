package com.jalmetro.common.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Text that does not match the pattern (an empty label, say) gives new Date(0), because the
     * callers call getTime() on the result before they check the labels for emptiness.
     */
    public static Date string2Date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    public static String date2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String date2String(long millis) {
        return date2String(millis, "yyyy-MM-dd");
    }

    public static String date2yyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String date2HHmm(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String date2MMddHHmmss(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
    }

    /**
     * 00:00 of the day that holds millis, in millis.
     */
    public static long getYearMonthDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getNowDay(long millis) {
        return getYearMonthDay(millis);
    }

    /**
     * Days left until futureMillis, a started day counting as a whole one; 0 or less once it has
     * passed.
     */
    public static long getDaysLeft(long futureMillis) {
        long left = futureMillis - System.currentTimeMillis();
        return left <= 0 ? left / DAY_MILLIS : (left + DAY_MILLIS - 1) / DAY_MILLIS;
    }
}
