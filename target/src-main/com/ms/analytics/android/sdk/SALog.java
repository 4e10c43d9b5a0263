package com.ms.analytics.android.sdk;

/**
 * Both switches default to on. d() follows debugEnabled, while i() and printStackTrace follow
 * logEnabled.
 */
public class SALog {
    private static final int MAX_CHUNK_LENGTH = 4000;
    private static boolean debugEnabled = true;
    private static boolean logEnabled = true;

    /**
     * Returns the index of the last '\n' in the window ending up to 4000 bytes past start, or the
     * window end if there is none. The window end is clamped to the last byte. For example, with
     * 10000 bytes and start 0 it scans from index 4000 down to 1.
     */
    private static int findLineBreak(byte[] bytes, int start) {
        final int maxLength = 4000;
        start = Math.min(start + maxLength, bytes.length - 1);

        // search backwards for a line break within the chunk
        for (int i = start; i > start - maxLength; i--) {
            if (bytes[i] == '\n') {
                return i;
            }
        }

        return start;
    }

    public static void d(String tag, String message) {
        if (debugEnabled) {
            SALog.info(tag, message, null);
        }
    }

    public static void i(String tag, String message) {
        if (logEnabled) {
            SALog.info(tag, message, null);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        try {
            // A null message logs nothing and is not an error.
            if (null == message) {
                return;
            }

            final byte[] bytes = message.getBytes();
            final int length = bytes.length;
            if (length > 4000) {
                // split into chunks of at most 4000 bytes, cutting at line breaks where possible
                int start;
                int end;
                // The loop stops once 4000 bytes or fewer remain; that tail is handled after the
                // loop.
                for (start = 0; start < length - 4000; start = end) {
                    end = findLineBreak(bytes, start);
                    int chunkLength = end - start;
                    final String chunk = new String(bytes, start, chunkLength);
                    if (chunkLength < 4000) {
                        // A cut at a line break short of the limit steps past the '\n', so the
                        // next chunk does not begin with it.
                        end++;
                    }
                }
                if (length > start) {
                    final String chunk = new String(bytes, start, length - start);
                }
            }
        } catch (Exception e) {
           SALog.printStackTrace(e);
        }
    }

    // stack traces are not printed
    public static void printStackTrace(Exception e) {
        boolean enabled = isLogEnabled();
    }

    static public boolean isLogEnabled(){
        return logEnabled;
    }

    public static void setEnableLog(boolean isEnableLog) {
        logEnabled = isEnableLog;
    }

    /**
     * Package-private, so only SDK code can switch debug output.
     */
    static void setDebugEnabled(boolean isEnableLog) {
        debugEnabled = isEnableLog;
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            SALog.info(tag, message, throwable);
        }
    }

    public static void i(String tag, Throwable throwable) {
        if (logEnabled) {
            info(tag, "", throwable);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (logEnabled) {
            info(tag, message, throwable);
        }
    }

}
