// Stand-in for the Umeng common SDK's UMConfigure (library not served): a local analytics set-up that sends nothing; it logs through android.util.Log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.umcrash.UMCrash;

/**
 * Sets up the analytics service: the app key and channel it reports under, and its log.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static boolean logEnabled;
    private static boolean processEvent;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Whether events sent from the app's other processes are counted too.
     */
    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /**
     * Records the key and channel before the user has agreed to analytics; nothing is collected yet.
     */
    public static synchronized void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit key=" + key + " channel=" + channelName);
    }

    /**
     * Starts analytics. When MobclickAgent catches uncaught exceptions, a crash is logged before the
     * previous handler gets it.
     *
     * @param pushSecret the secret of the vendor's push service, unused without it
     */
    public static synchronized void init(Context context, String key, String channelName, int type, String pushSecret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        if (!initialized && MobclickAgent.isCatchUncaughtExceptions()) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                UMCrash.generateCustomLog(e, "uncaught in " + thread.getName());
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
        initialized = true;
        log("init key=" + key + " channel=" + channelName + " deviceType=" + type + " processEvent=" + processEvent);
    }

    /**
     * The OAID comes from the phone maker's identifier service, which is not bound here, so the
     * listener hears null.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid(null);
        }
    }

    /**
     * Writes to the log when setLogEnabled(true) was called.
     */
    public static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
