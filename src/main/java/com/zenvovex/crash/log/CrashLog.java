package com.zenvovex.crash.log;

import android.util.Log;

/**
 * Logcat output of the crash library; silent until setEnableLog(true).
 */
public class CrashLog {

    private static volatile boolean enableLog = false;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enableLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs the message with the throwable's stack trace.
     */
    public static void info(String tag, String msg, Throwable e) {
        if (enableLog) {
            Log.i(tag, String.valueOf(msg), e);
        }
    }
}
