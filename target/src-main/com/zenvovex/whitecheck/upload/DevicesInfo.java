package com.zenvovex.whitecheck.upload;

import android.os.Build;
import android.text.TextUtils;

/**
 * Device fields are cleaned of spaces before they go into the upload's ext JSON.
 */
public class DevicesInfo {
    public static String getPhoneBrand() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            // Removes every space. A null or empty brand is returned unchanged.
            brand = brand.replaceAll(" ", "");
        }
        return brand;
    }

    public static String getPhoneModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            model = model.replaceAll(" ", "");
        }
        return model;
    }

    public static String getPhoneVersion() {
        // The prefix means this is never empty, so only the space check applies. For example, "10"
        // becomes "Android10".
        String version = "Android" + Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(version) &&  version.contains(" ")) {
            version = version.replaceAll(" ", "");
        }
        return version;
    }
}
