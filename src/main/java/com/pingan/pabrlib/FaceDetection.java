/*
 * Public entry point for a detection run. The constructor initialises DetectionInitiator with the
 * config on Android 5.0 (API 21) or later. start posts to the main thread, installs a
 * DetectionListener on FaceInitiator that relays each callback to the caller's FaceDetectListener,
 * and hands the request to FaceInitiator. The isDetecting flag blocks a second start until the run
 * ends through onInitFailed, onFailed, onComplete or release. On older systems start reports init
 * failure -10009, and no native code is reached.
 */
package com.pingan.pabrlib;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pingan.pabrlib.event.FinishFaceDetectEvent;
import com.pingan.pabrlib.eventbus.EventBus;
import com.pingan.pabrlib.listener.DetectionListener;

import java.util.Map;

/**
 * 活体检测统一入口
 */
public class FaceDetection {


    private Application context;

    /**
     * Bound to the main looper, so each start body runs on the UI thread after start returns,
     * never synchronously inside it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDetecting = false;

    public FaceDetection(Application context, FaceDetectionConfig config) {

        // Below API 21, DetectionInitiator is never created here, so the native libraries are not
        // loaded.
        if (enable()) {
            DetectionInitiator.getInstance(context).initialize(config);
        }

        this.context = context;
    }

    private boolean enable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void finish() {

        // Posting is skipped until DetectionInitiator has been constructed.
        if (DetectionInitiator.isIsUsed()) {
            EventBus.getDefault().post(new FinishFaceDetectEvent());
        }
    }

    public void release() {

        isDetecting = false;

        if (enable()) {
            DetectionInitiator.getInstance(context).release();
        }
    }

    public void start(Activity context, String data, final FaceDetectListener faceDetectListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (enable()) {

                    // A second start during a run shows a toast and returns, and its listener
                    // never receives a callback.
                    if (isDetecting) {
                        Toast.makeText(FaceDetection.this.context, "请勿频繁点击", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    isDetecting = true;
                    FaceInitiator.getInstance().setDetectionListener(new DetectionListener() {
                        @Override
                        public void onAuth(boolean b) {
                            if (faceDetectListener != null) {
                                faceDetectListener.onAuth(b);
                            }
                        }

                        @Override
                        public void onInitSuccess(String sceneCode, String userId) {

                            if (faceDetectListener != null) {
                                faceDetectListener.onInitSuccess(sceneCode, userId);
                            }
                        }

                        @Override
                        public void onInitFailed(String errorCode, String errorMsg) {
                            isDetecting = false;
                            if (faceDetectListener != null) {
                                faceDetectListener.onInitFailed(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            isDetecting = false;
                            if (faceDetectListener != null) {
                                faceDetectListener.onFailed(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onComplete(String faceData, String image, int catchTimeoutNum) {

                            isDetecting = false;

                            if (faceDetectListener != null) {

                                // Both values are passed on only if both are present: faceData "x"
                                // with a null image reaches the caller as null, null and 0, which
                                // drops the timeout count.
                                if (faceData == null || image == null) {

                                    faceDetectListener.onComplete(null, null, 0);

                                } else {
                                    faceDetectListener.onComplete(faceData, image, catchTimeoutNum);
                                }
                            }
                        }

                        @Override
                        public void onEvent(String event, String extraJson, Map<String, Object> params) {


                            if (faceDetectListener != null) {
                                faceDetectListener.onEvent(event, extraJson, params);
                            }
                        }
                    });



                    FaceInitiator.getInstance().start(context, data);
                } else {

                    isDetecting = false;

                    if (faceDetectListener != null) {

                        faceDetectListener.onInitFailed("-10009", "您当前手机系统版本不支持人脸识别，请更新系统5.0以上方可使用");
                    }
                }


            }
        });

    }

    public void start(Activity context, FaceDetectionParam data, FaceDetectListener faceDetectListener) {

        // Serialises the parameter object to JSON with Gson and takes the string path, so both
        // overloads behave the same.
        start(context, new Gson().toJson(data), faceDetectListener);

    }

    public static String getSdkVersion() {
        return "3.20.0";
    }


}
