// Stand-in for the JCore SDK's JCoreInterface (library not served), the core under JPush.
package cn.jiguang.api;

import android.content.Context;

/**
 * Settings of the push core.
 */
public class JCoreInterface {

    private static boolean wakeEnable = true;

    private JCoreInterface() {
    }

    /**
     * Whether other apps carrying the core may start this app's push service. This stand-in runs
     * no background service that could be woken, so the setting is only kept.
     */
    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
