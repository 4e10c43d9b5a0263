/*
 * Turns stored time text into a Date. All-digit text is read as epoch milliseconds and other text
 * by the fixed pattern, and anything it cannot read gives null.
 */
package com.pingan.pabrlib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Reads a saved time: either epoch milliseconds or "yyyy-MM-dd HH:mm:ss". Returns null for
     * null, empty or unreadable text.
     */
    public static Date getDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        // All-digit text is read as epoch milliseconds, so "1000" gives one second after the
        // epoch; digits too long for a long throw NumberFormatException and give null.
        if (TextUtils.isDigitsOnly(value)) {
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
