/*
 * Keeps a pose-detector callback and the shared MnnFaceDetector instance, and passes each raw
 * byte-array frame, with its width and height, to the native detect method.
 */
package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.check.MnnFaceDetector;
import com.pingan.pabrlib.check.PoseDetector;

public class MnnDistanceDetectHelper {

    private static final String TAG = "MnnDistanceDetectHelper";

    private final MnnFaceDetector mnnFaceDetector;

    private PoseDetector.PoseDetectorCallback callback;

    public MnnDistanceDetectHelper(PoseDetector.PoseDetectorCallback callback) {
        this.callback = callback;
        mnnFaceDetector = MnnFaceDetector.getInstance();
    }

    public native void detect(byte[] bytes, int width, int height);
}
