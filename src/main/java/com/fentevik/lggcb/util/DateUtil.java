package com.fentevik.lggcb.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期文本统一为 yyyy-MM-dd
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long TWO_DAYS_MS = 2L * 24 * 60 * 60 * 1000;

    /**
     * yyyy-MM-dd 文本转日期; null when the text is empty or not a date.
     */
    public static Date StringToDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(dateStr.trim());
        } catch (ParseException e) {
            LogPrintUtil.log("StringToDate: " + e.getMessage());
            return null;
        }
    }

    /**
     * 日期转 yyyy-MM-dd 文本
     */
    public static String DateToString(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * True when the yyyy-MM-dd date first is strictly earlier than second. False when either is
     * empty or not a date.
     */
    public static boolean compareDate(String first, String second) {
        Date a = StringToDate(first);
        Date b = StringToDate(second);
        if (a == null || b == null) {
            return false;
        }
        return a.before(b);
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDate() {
        return formatDate(new Date(), DATE_TIME_PATTERN);
    }

    /**
     * The date that lies the given number of days before date.
     */
    public static Date getDateBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * True when at least two days (48 hours) have passed since the given time in ms.
     */
    public static boolean isAfterTowDays(long timeMillis) {
        return System.currentTimeMillis() - timeMillis >= TWO_DAYS_MS;
    }
}
