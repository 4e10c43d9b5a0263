/*
 * Process-wide static settings that other library code reads directly from the public fields.
 * DetectionInitiator.initialize fills them through init, which also switches the library log,
 * derives the host package name from the application held by FaceDetectionApplication, and hands
 * the chosen environment to HttpUrls.
 */
package com.pingan.pabrlib;

import android.content.Context;

import com.pingan.pabrlib.env.EnvConfig;
import com.pingan.pabrlib.http.HttpUrls;
import com.pingan.pabrlib.util.Log;

/**
 * The settings of FaceDetectionConfig, set once by DetectionInitiator.initialize.
 */
public class Global {

    public static String appId;
    public static String appKey;
    public static String systemId;
    public static String deviceId;
    public static String[] certificates;
    public static boolean showHintDialog = true;
    /**
     * Until init runs, env reads as production and hint dialogs are shown.
     */
    public static int env = FaceDetectionConfig.ENV_PRD;
    public static boolean logVisual;
    public static boolean showGlareVideo;
    /**
     * Package name of the host app.
     */
    public static String pkgName;

    private Global() {
    }

    /**
     * Stores the settings, switches the log and selects the service environment
     * (FaceDetectionConfig.ENV_*; an unknown value keeps production).
     */
    public static void init(String appId, String appKey, String systemId, String deviceId, String[] certificates,
                            boolean showHintDialog, int env, boolean enableLog, boolean logVisual, boolean showGlareVideo) {
        Global.appId = appId;
        Global.appKey = appKey;
        Global.systemId = systemId;
        Global.deviceId = deviceId;
        Global.certificates = certificates;
        Global.showHintDialog = showHintDialog;
        Global.env = env;
        Global.logVisual = logVisual;
        Global.showGlareVideo = showGlareVideo;
        Log.enable = enableLog;
        Context context = getGlobalContext();
        // If FaceDetectionApplication.init has not run yet, the context is null and pkgName stays
        // null instead of failing.
        pkgName = context == null ? null : context.getPackageName();
        EnvConfig[] envs = EnvConfig.values();
        // env indexes EnvConfig by position, so the enum order must match the ENV_* values: with
        // five constants, env 2 picks stg2, while 5 or -1 picks prd.
        HttpUrls.init(env >= 0 && env < envs.length ? envs[env] : EnvConfig.prd);
    }

    public static Context getGlobalContext() {
        return FaceDetectionApplication.getContext();
    }
}
