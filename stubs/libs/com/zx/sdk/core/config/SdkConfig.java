// Stand-in for the ZX device-id SDK's SdkConfig (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.zx.sdk.core.service.ConfigStore;
import com.zx.sdk.util.FileLogger;

import org.json.JSONObject;

/**
 * The SDK's state for this process: the app it runs in and the current id.
 */
public final class SdkConfig {

    /**
     * The version written as the first dash-separated field of the zid.
     */
    public static final String ZID_VERSION = "v1";

    /**
     * How long an issued zid stays valid.
     */
    public static final long ZID_VALID_SECONDS = 7L * 24 * 60 * 60;

    /** Application context; null until {@link #init(Context)}. */
    public static volatile Context context;

    public static volatile String packageName;

    /**
     * The current zid, "&lt;version&gt;-&lt;expiry in epoch seconds&gt;-&lt;device fingerprint&gt;";
     * null when none has been issued.
     */
    public static volatile String zxid;

    /**
     * JSON object text with "appAid" and "venderAid", issued with the zid; null without one.
     */
    public static volatile String aids;

    /** True once {@link ConfigStore#load()} has read the stored id. */
    public static volatile boolean configLoaded;

    private SdkConfig() {
    }

    /**
     * Keeps the application context and loads the stored id.
     */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        packageName = context.getPackageName();
        ConfigStore.load();
    }

    /**
     * The id as JSON text, {"zid": ..., "aids": {...}}; a missing zid or aids is left out.
     */
    public static String getZxid() {
        JSONObject json = new JSONObject();
        try {
            json.put("zid", zxid);
            if (!TextUtils.isEmpty(aids)) {
                json.put("aids", new JSONObject(aids));
            }
        } catch (Exception e) {
            FileLogger.logDebugError(e);
        }
        return json.toString();
    }
}
