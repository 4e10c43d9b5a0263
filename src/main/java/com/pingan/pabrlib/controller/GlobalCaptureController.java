package com.pingan.pabrlib.controller;

import android.content.Context;

import com.pingan.pabrlib.model.FaceDetectConfig;

/**
 * Keeps the detection config for the capture page between the loading dialog and the page.
 */
public class GlobalCaptureController {

    private static volatile GlobalCaptureController instance;

    private volatile FaceDetectConfig faceDetectConfig;

    private GlobalCaptureController() {
    }

    /**
     * One controller per process; the context is not kept.
     */
    public static GlobalCaptureController get(Context context) {
        if (instance == null) {
            synchronized (GlobalCaptureController.class) {
                if (instance == null) {
                    instance = new GlobalCaptureController();
                }
            }
        }
        return instance;
    }

    public void setFaceDetectConfig(FaceDetectConfig faceDetectConfig) {
        this.faceDetectConfig = faceDetectConfig;
    }

    public FaceDetectConfig getFaceDetectConfig() {
        return faceDetectConfig;
    }
}
