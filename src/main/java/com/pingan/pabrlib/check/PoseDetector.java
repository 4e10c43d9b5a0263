/*
 * Runs face and pose detection on camera frames through a native wrapper, doing all its work on
 * one background thread. The constructor queues model setup on that thread. Because a
 * single-thread executor runs tasks in order, frames submitted before setup finishes wait behind
 * it. detectingImage() accepts one frame at a time, guarded by the isDetecting flag. Each frame
 * runs as a DetectionRunnable that calls the native detect and reports through
 * PoseDetectorCallback on the pool thread.
 */
package com.pingan.pabrlib.check;

import android.content.Context;

import com.pingan.pabrlib.nativeso.NativeConfig;
import com.pingan.pabrlib.nativeso.PoseDetectorNative;
import com.pingan.pabrlib.nativeso.PoseInfo;
import com.pingan.pabrlib.util.FileUtils;
import com.pingan.pabrlib.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 姿态检测类
 * 进行活体过程中的人脸检测，人脸动作（如张嘴、眨眼等）的检测
 * <p>
 * 请不要在本类的外部使用该类的任何内容，为保证稳定性，只会使用MnnFaceDetector类内的对外暴露的方法
 */

public class PoseDetector {
    private PoseDetectorNative poseDetectorNative;
    ExecutorService singlePool = Executors.newSingleThreadExecutor();
    volatile boolean isDetecting = false;
    boolean isRelease = false;

    /**
     * The callback is invoked on the executor thread, not the caller's thread, and it is skipped
     * when null.
     */
    public PoseDetector(Context context, NativeConfig.ModelFileConfig config, int imgFormat, PoseDetectorInitCallback callback) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = PoseDetector.this.initMnn(context, config, imgFormat);
                if (callback != null) {
                    if (ok) {
                        callback.initSuccess();
                    } else {
                        callback.initFail();
                    }
                }
            }
        });

    }

    /**
     * Any exception, including a failed asset copy, is logged and turned into false.
     */
    private boolean initMnn(Context context, NativeConfig.ModelFileConfig config, int imgFormat) {

        try {
            if (config == null) {
                // A null config is replaced by a default one. A non-null config belongs to the
                // caller, and its model path and checksum fields are overwritten below.
                config = new NativeConfig.ModelFileConfig();
            }

            String modelsDir = context.getFilesDir().getAbsolutePath() + File.separator + "cfacemnn/";
            // The model is copied into the app's files directory because the native init is given
            // a file path, not an asset.
            FileUtils.copyFileToDir(context, "face_detection_slim.mnn", modelsDir);
            config.ultraFaceModelFilePath = modelsDir + "face_detection_slim.mnn";
            config.ultraFaceModelMD5 = "5a328260bebe265e5e2d1f76416f4171";

            poseDetectorNative = new PoseDetectorNative();
            boolean res = poseDetectorNative.init(config, imgFormat);
            if (!res) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(e);
            return false;
        }

    }


    /**
     * isRelease is checked before isDetecting, so a released detector throws even when idle.
     */
    public void detectingImage(byte[] imgData, int width, int height, int degrees, boolean flipY, PoseDetectorCallback callback) throws DetectingException {
        if (isRelease) {
            throw new DetectingException();
        }
        // This rejects while a detection is queued or running on the pool thread.
        if (isDetecting) {
            throw new DetectingException();
        }
        // The flag is set before submitting, so a second call made before the task starts is
        // already rejected.
        isDetecting = true;

        singlePool.execute(new DetectionRunnable(imgData, width, height, degrees, flipY, callback));
    }

    private class DetectionRunnable implements Runnable {

        PoseDetectorCallback callback;
        byte[] imgBytes;
        int width;
        int height;
        int degrees;
        boolean flipY;

        public DetectionRunnable(byte[] imgBytes, int width, int height, int degrees, boolean flipY, PoseDetectorCallback callback) {
            this.imgBytes = imgBytes;
            this.width = width;
            this.height = height;
            this.degrees = degrees;
            this.flipY = flipY;
            this.callback = callback;
        }

        @Override
        public void run() {
            long dTime = System.currentTimeMillis();
            isDetecting = true;
            PoseInfo poseInfo = poseDetectorNative.detect(imgBytes, width, height, degrees, flipY);

            // The flag is cleared before either callback runs, so a callback can submit the next
            // frame straight away.
            isDetecting = false;
            // A null result from the native detect counts as a failure and is reported through
            // detectFail().
            if (poseInfo == null) {
                if (callback != null) {
                    callback.detectFail();
                }
                return;
            }
            // The timing starts when the task begins running, so dtime covers native detection
            // only, not time spent waiting in the queue.
            poseInfo.dtime = System.currentTimeMillis() - dTime;
            if (callback != null) {
                callback.detectSuccess(poseInfo);
            }


        }

    }

    public native void release();

    public interface PoseDetectorInitCallback {
        void initSuccess();

        void initFail();
    }

    public interface PoseDetectorCallback {
        void detectSuccess(PoseInfo info);

        void detectFail();
    }

}
