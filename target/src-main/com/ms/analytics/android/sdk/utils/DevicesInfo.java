package com.ms.analytics.android.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

public class DevicesInfo {

    /**
     * Spaces are stripped so the value can be used as a single token.
     */
    public static String getPhoneBrand() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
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
        // The prefix makes the result never empty. For example, "Android" + "10" gives
        // "Android10".
        String version = "Android" + Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(version) && version.contains(" ")) {
            version = version.replaceAll(" ", "");
        }
        return version;
    }
}
