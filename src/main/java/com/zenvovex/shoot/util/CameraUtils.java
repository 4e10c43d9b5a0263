package com.zenvovex.shoot.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Camera hardware checks.
 */
public class CameraUtils {

    /**
     * True when the device declares a camera flash.
     */
    public static boolean hasFlash(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
