package com.ms.analytics.android.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about the installed app.
 */
public class AppInfo {

    /**
     * The app's versionName, or "" when the package manager cannot tell it.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
