package com.zenvovex.jssdk.util;

import android.content.Context;

import com.fentevik.lggcb.util.AppPreference;

/**
 * Key-value storage for H5 pages, kept in the app's H5 files so both bridges see the same data.
 * Long-term data goes to the permanent file; short-term data goes to the other H5 file, which can
 * be cleared on its own (AppPreference.clearFile). Missing keys read as "".
 */
public class H5Preference {

    public static String getLongData(Context context, String key) {
        return AppPreference.getSharedH5DataPermanent(context, key);
    }

    public static String getShortData(Context context, String key) {
        return AppPreference.getSharedH5Data(context, key);
    }

    public static void saveLongData(Context context, String key, String value) {
        AppPreference.saveSharedH5DataPermanent(context, key, value);
    }

    public static void saveShortData(Context context, String key, String value) {
        AppPreference.saveSharedH5Data(context, key, value);
    }
}
