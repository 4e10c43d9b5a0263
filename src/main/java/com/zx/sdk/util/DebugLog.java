/*
 * Holds a static debug-mode switch and two logging entry points: log always forwards the message
 * to FileLogger, with null shown as the text "null", while debug acts only when the switch is on.
 */
package com.zx.sdk.util;

public final class DebugLog {
    public static String TAG = "zx-DebugMode";
    private static boolean debugEnabled = false;

    public static void log(final String msg) {
        if (debugEnabled) {
            final String text = "--- " + nullToText(msg) + " ---";
        }
        // Runs whether or not debug mode is on, so every log call reaches the file logger.
        FileLogger.info(nullToText(msg));
    }

    public static void setDebugEnabled(final boolean status) {
        debugEnabled = status;
    }

    public static void debug(final String msg) {
        if (debugEnabled) {
            final String text = "--- " + nullToText(msg) + " ---";
        }
    }

    private static String nullToText(final String msg) {
        if (msg == null) {
            return "null";
        } else {
            return msg;
        }
    }
}
