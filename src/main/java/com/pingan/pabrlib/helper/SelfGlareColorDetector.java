/*
 * Holds a strong-light configuration and a colour count for a native glare check. The check is
 * driven by the native start, detect, stop and isAvailable methods. A pose-detector callback
 * counts frames down against the configured sample interval while the start flag is set.
 */
package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.check.MnnFaceDetector;
import com.pingan.pabrlib.check.PoseDetector;
import com.pingan.pabrlib.model.StrongLightConfig;
import com.pingan.pabrlib.nativeso.PoseInfo;
import com.pingan.pabrlib.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SelfGlareColorDetector {

    public static final String TAG = SelfGlareColorDetector.class.getName();

    private MnnFaceDetector mnnFaceDetector;
    private int interval;
    private boolean start;
    private int colorNum;
    List<Integer> colorList = new ArrayList<>();
    private long lastTimeStamp;

    private StrongLightConfig config;



    /**
     * While start is false, every success is ignored. Otherwise interval drops by one per success
     * and is refilled from config.sampleInterval when it reaches zero. With sampleInterval 3, the
     * refill happens on every third success.
     */
    private PoseDetector.PoseDetectorCallback callback = new PoseDetector.PoseDetectorCallback() {
        @Override
        public void detectSuccess(final PoseInfo poseInfo) {
            if (!start) {
                return;
            }
            int temp = interval;
            temp--;
            if (temp != 0) {
                interval = temp;
                return;
            } else {
                interval = config.sampleInterval;
            }
        }

        @Override
        public void detectFail() {

        }
    };

    public SelfGlareColorDetector(StrongLightConfig config,int colorNum) {
        this.colorNum = colorNum;
        this.config = config;
        // The countdown begins full, so the first refill comes only after sampleInterval
        // successful detections.
        interval = config.sampleInterval;
        mnnFaceDetector = MnnFaceDetector.getInstance();
        Log.d(TAG, " config： " + config.toString());
    }

    public native void start();

    public native void stop();

    public native void detect(byte[] bytes, int width, int height);

    public native boolean isAvailable();
}
