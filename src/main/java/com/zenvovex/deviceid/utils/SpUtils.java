package com.zenvovex.deviceid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored device-id state: the verified lgId and its expiry, the ZXID with its expiry, and the
 * app and vendor aids that came with it. Every value is a string; a missing one reads as "".
 */
public class SpUtils {

    private static final String FILE_NAME = "lg_device_id";

    private static final String KEY_LG_ID = "lgId";
    private static final String KEY_LG_ID_TIME = "lgIdTime";
    private static final String KEY_ZX_ID = "zxId";
    private static final String KEY_ZX_ID_INVALID_TIME = "zxIdInvalidTime";
    private static final String KEY_ZX_APP_ID = "zxAppId";
    private static final String KEY_VENDER_ID = "venderId";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * commit() so a value is on disk before the request that reads it is sent.
     */
    private static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).commit();
    }

    public static String getLgId(Context context) {
        return get(context, KEY_LG_ID);
    }

    public static void saveLgId(Context context, String lgId) {
        save(context, KEY_LG_ID, lgId);
    }

    /**
     * Expiry of the lgId in epoch milliseconds, as the server sent it.
     */
    public static String getLgIdTime(Context context) {
        return get(context, KEY_LG_ID_TIME);
    }

    public static void saveLgIdTime(Context context, String time) {
        save(context, KEY_LG_ID_TIME, time);
    }

    public static String getZXId(Context context) {
        return get(context, KEY_ZX_ID);
    }

    public static void saveZxId(Context context, String zxId) {
        save(context, KEY_ZX_ID, zxId);
    }

    public static String getZxIdInvalidTime(Context context) {
        return get(context, KEY_ZX_ID_INVALID_TIME);
    }

    public static void saveZxIdInvalidTime(Context context, String time) {
        save(context, KEY_ZX_ID_INVALID_TIME, time);
    }

    public static String getZxAppId(Context context) {
        return get(context, KEY_ZX_APP_ID);
    }

    public static void saveZxAppId(Context context, String appId) {
        save(context, KEY_ZX_APP_ID, appId);
    }

    public static String getVenderId(Context context) {
        return get(context, KEY_VENDER_ID);
    }

    public static void saveVenderId(Context context, String venderId) {
        save(context, KEY_VENDER_ID, venderId);
    }
}
