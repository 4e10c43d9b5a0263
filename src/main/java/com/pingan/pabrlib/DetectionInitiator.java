/*
 * Process-wide gate that loads the native libraries and initialises the application once, then
 * passes a FaceDetectionConfig's fields to Global and releases FaceInitiator on request. The
 * static isUsed flag records whether that one-time setup has happened.
 */
package com.pingan.pabrlib;

import android.app.Application;

public class DetectionInitiator {

    private static final String TAG = DetectionInitiator.class.getName();
    private static volatile DetectionInitiator detectionInitiator;
    private static boolean isUsed;


    private DetectionInitiator(Application context) {

        // The libraries are loaded before anything else so that the native methods of
        // FaceInitiator and FaceDetectorManager can be linked when they are called.
        System.loadLibrary("nllvm1636016246");
        System.loadLibrary("nllvm1624008857");

        FaceDetectionApplication.init(context);
        isUsed = true;

    }

    public static boolean isIsUsed() {
        return isUsed;
    }

    /**
     * Double-checked locking on the volatile field; only the first call uses the context, and
     * later calls ignore it.
     */
    public static DetectionInitiator getInstance(Application context) {
        if (detectionInitiator == null) {
            synchronized (DetectionInitiator.class) {
                if (detectionInitiator == null) {
                    detectionInitiator = new DetectionInitiator(context);
                }
            }

        }
        return detectionInitiator;

    }

    public void initialize(FaceDetectionConfig faceDetectionConfig) {
        Global.init(faceDetectionConfig.appId, faceDetectionConfig.appKey, faceDetectionConfig.systemId, faceDetectionConfig.deviceId, faceDetectionConfig.certificates, faceDetectionConfig.showHintDialog, faceDetectionConfig.env, faceDetectionConfig.enableLog,faceDetectionConfig.logVisual, faceDetectionConfig.showGlareVideo);
    }

    public void release() {
        if (isUsed) {
            FaceInitiator.getInstance().release();
        }
    }
}
