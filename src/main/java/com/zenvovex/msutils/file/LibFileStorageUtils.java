package com.zenvovex.msutils.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

/**
 * Tells whether Android 10 (Q) scoped storage rules apply to this app.
 */
public class LibFileStorageUtils {

    /**
     * True when the device runs Android 10 or later and the app targets Android 10 or later.
     */
    public static boolean isBuildAndTargetForQ(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }

    /**
     * True when scoped storage is really in force: build and target are Q or later and the app has
     * not kept legacy external storage (requestLegacyExternalStorage).
     */
    public static boolean isQMode(Context context) {
        return isBuildAndTargetForQ(context) && !Environment.isExternalStorageLegacy();
    }
}
