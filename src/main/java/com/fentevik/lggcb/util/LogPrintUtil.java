package com.fentevik.lggcb.util;

import android.util.Log;

/**
 * 日志输出，每个方法写到 android.util.Log 下自己的 tag
 */
public class LogPrintUtil {

    private static final String TAG_PREFIX = "lggcb_";

    public static void zhangshi(String msg) {
        print("zhangshi", msg);
    }

    public static void jsLog(String msg) {
        print("jsLog", msg);
    }

    public static void sign(String msg) {
        print("sign", msg);
    }

    public static void thduan(String msg) {
        print("thduan", msg);
    }

    public static void webviewImprove(String msg) {
        print("webviewImprove", msg);
    }

    public static void yangshirong(String msg) {
        print("yangshirong", msg);
    }

    public static void httpLog(String msg) {
        print("httpLog", msg);
    }

    public static void jpushLog(String msg) {
        print("jpushLog", msg);
    }

    public static void log(String msg) {
        print("log", msg);
    }

    public static void baseFragment(String msg) {
        print("baseFragment", msg);
    }

    public static void webviewLog(String msg) {
        print("webviewLog", msg);
    }

    public static void baseActivity(String msg) {
        print("baseActivity", msg);
    }

    public static void userInfo(String msg) {
        print("userInfo", msg);
    }

    public static void jsErrorHelper(String msg) {
        print("jsErrorHelper", msg);
    }

    public static void LibStorageUtils(String msg) {
        print("LibStorageUtils", msg);
    }

    /**
     * Log.d rejects a null message, so null is written as the text "null".
     */
    private static void print(String tag, String msg) {
        Log.d(TAG_PREFIX + tag, String.valueOf(msg));
    }
}
