package com.zenvovex.crash.devices;

import android.content.Context;

import com.zenvovex.shoot.util.DevicesInfo;

/**
 * App facts for crash reports, read through DevicesInfo, which already reads them for the shoot
 * uploads.
 */
public class AppInfo {

    /**
     * The app's versionName, or the fixed "无法获取到版本号" when it cannot be read.
     */
    public static String getVersion(Context context) {
        return DevicesInfo.getVersion(context);
    }

    /**
     * BuildConfig.DEBUG of the app's package, false when it cannot be read.
     */
    public static boolean getBuildConfigDebugValue(Context context) {
        return DevicesInfo.getBuildConfigDebugValue(context);
    }
}
