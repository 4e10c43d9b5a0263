// Stand-in for the Tencent X5 web view SDK's QbSdk (library not served); the web views run on android.webkit, which the system provides ready.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Prepares the web engine. The system's android.webkit engine needs no download or loading, so
 * it is always ready.
 */
public class QbSdk {

    private static final Map<String, Object> tbsSettings = new HashMap<>();

    private QbSdk() {
    }

    /**
     * Receives the two steps of engine preparation.
     */
    public interface PreInitCallback {

        void onCoreInitFinished();

        /**
         * @param isX5Core true when the web views run on the engine rather than a fallback
         */
        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Keeps the engine loading options. They tune how the X5 core is loaded, which android.webkit
     * does not do.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
        synchronized (tbsSettings) {
            if (settings != null) {
                tbsSettings.putAll(settings);
            }
        }
    }

    /**
     * The system engine is part of the platform, so it counts as loaded from the start.
     */
    public static boolean isTbsCoreInited() {
        return true;
    }

    /**
     * Reports both steps as done, on the calling thread.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}
