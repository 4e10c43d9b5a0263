package com.pingan.pabrlib.util;

/**
 * The library's log. Writes to android.util.Log under the given tag, or under "Pabr" when none is
 * given, and only while {@link #enable} is on (FaceDetectionConfig.setLogEnable).
 */
public class Log {

    private static final String DEFAULT_TAG = "Pabr";

    /**
     * Off by default; Global.init sets it from the config.
     */
    public static boolean enable = false;

    private Log() {
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enable) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Formats with String.format; a format that does not fit its arguments is written as given.
     */
    public static void d(String tag, String format, Object... args) {
        if (enable) {
            android.util.Log.d(tag, format(format, args));
        }
    }

    public static void i(String tag, String msg) {
        if (enable) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enable) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enable) {
            android.util.Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable throwable) {
        if (enable) {
            android.util.Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
        }
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return String.valueOf(format);
        }
    }
}
