/*
 * Extends the generic recorder with a second background thread, named with a "_detect" suffix, for
 * per-frame detection; detection results come back through a pose-detector callback that is handed
 * to an MNN distance helper. The constructor passes trackTime as true, so the base class creates
 * its pts and fts lists. init() runs from inside the base-class constructor, so the detect thread
 * and handler exist before this class's field initializers and constructor body run.
 */
package com.pingan.pabrlib.recorder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pingan.pabrlib.check.PoseDetector;
import com.pingan.pabrlib.helper.MnnDistanceDetectHelper;
import com.pingan.pabrlib.nativeso.PoseInfo;

public class GlareRecorder extends VideoRecorder<SelfGlareRecordConfig> {
    public static final String TAG = "SelfGlareRecorder";
    private static final int DETECT = 0;
    private static final int RELEASE = 1;

    /**
     * Volatile so that a value written on one thread is seen on another without locking.
     */
    private volatile boolean mStopByDetected;
    private volatile byte[] mCurrentFrame;
    private volatile Handler mDetectHandler;
    private HandlerThread mDetectThread;
    private MnnDistanceDetectHelper distanceDetectHelper;
    /**
     * The field initializer runs after the super constructor returns but before the constructor
     * body, so the callback is already non-null when the helper receives it.
     */
    private PoseDetector.PoseDetectorCallback callback = new PoseDetector.PoseDetectorCallback() {
        @Override
        public native void detectSuccess(PoseInfo poseInfo);

        @Override
        public native void detectFail();
    };

    public GlareRecorder(SelfGlareRecordConfig config, SelfGlareRecorderListener listener) {
        super(config, listener, true);
        distanceDetectHelper = new MnnDistanceDetectHelper(callback);
    }

    @Override
    protected void init() {
        super.init();
        // mDetectThread and mDetectHandler are assigned here during super(), so they must keep
        // having no field initializers, or those would overwrite them once super() returns.
        mDetectThread = new HandlerThread(GlareRecorder.class.getSimpleName() + "_detect");
        mDetectThread.start();
        mDetectHandler = new Handler(mDetectThread.getLooper()) {
            @Override
            public native void handleMessage(Message msg);
        };
    }

    @Override
    public native void start();

    @Override
    protected native void notifyStop(boolean cancelPendingStop);

    @Override
    public native void release();

    @Override
    public native boolean setPreviewFrame(byte[] data, int width, int height);

    @Override
    public native void stop(long delay);

    private native void detectMillisLater(int delay);

    private native void detect(byte[] currentFrame);

    private native void restartByIllegalDetectResult();

    private native boolean realTimeDetect();

    private native void releaseResource();

    /**
     * Calls VideoRecorder.start() directly, skipping this class's own start() override.
     */
    private void super$start() {
        super.start();
    }
}
