// Stand-in for the ZX device-id SDK's ConfigStore (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zx.sdk.core.config.SdkConfig;

import java.util.UUID;

/**
 * Keeps the issued id in the app's private SharedPreferences.
 */
public final class ConfigStore {

    private static final String PREFS_NAME = "zx_sdk_config";
    private static final String KEY_ZID = "zid";
    private static final String KEY_AIDS = "aids";
    private static final String KEY_INSTALL_ID = "install_id";

    private ConfigStore() {
    }

    private static SharedPreferences prefs() {
        Context context = SdkConfig.context;
        if (context == null) {
            throw new IllegalStateException("SdkConfig not init");
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored zid and aids into {@link SdkConfig} and marks the config loaded.
     */
    public static synchronized void load() {
        SharedPreferences prefs = prefs();
        SdkConfig.zxid = prefs.getString(KEY_ZID, null);
        SdkConfig.aids = prefs.getString(KEY_AIDS, null);
        SdkConfig.configLoaded = true;
    }

    /**
     * Stores a newly issued zid and aids and makes them current.
     */
    public static synchronized void save(String zid, String aids) {
        prefs().edit().putString(KEY_ZID, zid).putString(KEY_AIDS, aids).commit();
        SdkConfig.zxid = zid;
        SdkConfig.aids = aids;
    }

    /**
     * A random id made on first use and kept with the app's data; stands for the device when it
     * gives no usable Android id.
     */
    public static synchronized String getInstallId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).commit();
        }
        return id;
    }
}
