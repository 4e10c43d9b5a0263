/*
 * Single shared entry point to face detection. Callers get the instance from getInstance(), call
 * init() to build a PoseDetector, then pass camera frames to detect().
 */
package com.pingan.pabrlib.check;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.nativeso.NativeConfig;

/**
 * FaceDetector的封装类
 * <p>
 * 请使用本类进行方法调用
 */

public class MnnFaceDetector {
    private static final String TAG = "com.pingan.pabrlib.check.MnnFaceDetector";

    public static class Holder {
        public static MnnFaceDetector mnnFaceDetector = new MnnFaceDetector();
    }

    private PoseDetector poseDetector;

    private MnnFaceDetector() {
    }

    public static MnnFaceDetector getInstance() {
        return Holder.mnnFaceDetector;
    }

    /**
     * 进行人脸检测
     *
     * @param imgData
     * @param width
     * @param height
     * @param callback
     */
    public void detect(byte[] imgData, int width, int height, PoseDetector.PoseDetectorCallback callback) throws DetectingException {
        // init() must have been called first, or poseDetector is null. The frame goes in with 90
        // as the rotation degrees and flipY set.
        poseDetector.detectingImage(imgData, width, height, 90, true, callback);
    }

    public void init(NativeConfig.ModelFileConfig config, PoseDetector.PoseDetectorInitCallback initCallback) {
        // Each call replaces the previous detector. Setup runs asynchronously, and its result
        // arrives through initCallback.
        poseDetector = new PoseDetector(FaceDetectionApplication.getContext(), config, 11, initCallback);
    }

    /**
     * 释放资源
     * <p>
     * 注：使用完 MnnFaceDetector 后必须在使用方主动调用该方法，否则会导致native内存泄露
     */
    public native void release();
}
