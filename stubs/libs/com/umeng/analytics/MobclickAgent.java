// Stand-in for the Umeng analytics SDK's MobclickAgent (library not served): it times sessions and pages locally and logs them through UMConfigure; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how long activities stay in front and pages stay open.
 */
public class MobclickAgent {

    private static boolean catchUncaughtExceptions = true;
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static final Map<String, Long> pageStartedAt = new HashMap<>();

    private MobclickAgent() {
    }

    /**
     * Whether UMConfigure.init installs a handler that logs uncaught exceptions. On by default.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static boolean isCatchUncaughtExceptions() {
        return catchUncaughtExceptions;
    }

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    /**
     * Logs how long the context was resumed.
     */
    public static synchronized void onPause(Context context) {
        String name = context.getClass().getName();
        Long start = resumedAt.remove(name);
        if (start != null) {
            UMConfigure.log("session " + name + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static synchronized void onPageStart(String page) {
        pageStartedAt.put(page, SystemClock.elapsedRealtime());
    }

    /**
     * Logs how long the page was open.
     */
    public static synchronized void onPageEnd(String page) {
        Long start = pageStartedAt.remove(page);
        if (start != null) {
            UMConfigure.log("page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
