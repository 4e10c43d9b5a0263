package com.zenvovex.msutils.common;

/**
 * Every method is a no-op, but callers still pay for building the message they pass in.
 */
public class LogPrintUtil {

    // 日志开关；以下各方法当前不输出任何日志
    private static boolean isPrint = false;

    /**
     * Only stores the flag.
     */
    public static void setIsPrintLog(boolean isPrint) {
        LogPrintUtil.isPrint = isPrint;
    }

    public static final String TAG = "wtyt_log";

    public static void jsLog(String msg) {
    }

    public static void rongLog(String msg) {
    }

    public static void log(String msg) {
    }
    public static void dbLog(String msg) {
    }
    public static void httpLog(String msg) {
    }
    public static void webviewLog(String msg) {
    }

    public static void LibStorageUtils(String msg) {
    }

    public static void log(String type, String msg) {
    }

    public static void RetrofitLog(String msg) {
    }
}
