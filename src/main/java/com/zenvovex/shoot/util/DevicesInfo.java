/*
 * Reads device and app facts: a BuildConfig field by reflection, the build brand, model and OS
 * release with spaces removed, and the installed version name.
 */
package com.zenvovex.shoot.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class DevicesInfo {
    public static boolean getBuildConfigDebugValue(Context context) {
        try {
            // A missing class or field gives null, whose unboxing throws here, so the catch turns
            // it into false, as it does a non-Boolean value.
            return (Boolean) getBuildConfigValue(context, "DEBUG");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            // Works only when the context's package name is also the package of the BuildConfig
            // class.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            // The null target reads the static field.
            return field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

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
        // The "Android" prefix keeps this non-empty, e.g. release "11" gives "Android11".
        String model = "Android" + Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(model) && model.contains(" ")) {
            model = model.replaceAll(" ", "");
        }
        return model;
    }

    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Failure returns a fixed Chinese message saying the version could not be read, not
            // null.
            return "无法获取到版本号";
        }
    }
}
