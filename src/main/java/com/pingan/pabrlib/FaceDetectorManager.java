/*
 * Process-wide wrapper around the PaFaceDetectorManager face detector. init builds a
 * LiveFaceConfig with an extension map of string flags, creates the detector and remembers whether
 * initialisation succeeded; after a success, later init calls return true without rebuilding
 * anything. A failure is reported through EventManager and the LoadingPresenter with code 90001
 * and is not cached, so the next call tries again. Preview frames, starting and stopping
 * detection, release and the aurora hooks are native methods.
 */
package com.pingan.pabrlib;

import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.ai.face.view.AuroraView;
import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.model.KjFaceDetectorConfig;
import com.pingan.pabrlib.presenter.base.LoadingPresenter;
import com.pingan.pabrlib.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 活体检测管理类
 */

public class FaceDetectorManager {

    private static final String TAG = "PabrFaceDetectorManager";
    private PaFaceDetectorManager detector;
    private boolean success;
    private boolean started = false;
    private int previewCount = 0;
    private boolean glare;

    private FaceDetectorManager() {
    }

    /**
     * Holder idiom: the instance is created when Holder is first loaded, on the first getInstance
     * call, and class initialisation makes that thread-safe.
     */
    private static class Holder {

        private static FaceDetectorManager instance = new FaceDetectorManager();

    }

    public static FaceDetectorManager getInstance() {

        return Holder.instance;
    }


    public boolean init(final LoadingPresenter loadingPresenter, KjFaceDetectorConfig config, boolean threshold) {


        if (success) {
            return true;
        }


        LiveFaceConfig.LiveFaceConfigBuilder builder = new LiveFaceConfig.LiveFaceConfigBuilder();
        // 0.7f is passed to closeThreshold only when threshold is false; otherwise the builder
        // keeps its own setting.
        if (!threshold) {
            builder.closeThreshold(0.7f);
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("bomAllowShake", "true");
        map.put("bomAllowNod", "true");
        map.put("nodAllowShake", "true");

        //参数控制是否允许换脸比对
        map.put("allowChangeFace", "false");
        // With a null config, the two keys are left out of the map rather than set to "false".
        if (config != null) {
            map.put("openFeatureCmp", config.featureCmp ? "true" : "false");
            map.put("openAntiSplit", config.antiSplit ? "true" : "false");
        }
        Log.d(TAG, "live detect LiveFaceConfig map: " + map);
        builder.extensionMap(map);
        detector = new PaFaceDetectorManager();
        success = detector.initFaceDetector(FaceDetectionApplication.getContext(), builder.build());
        // loadingPresenter is used only on this path, so a null presenter fails only when
        // initialisation fails.
        if (!success) {
            EventManager.getInstance().onEvent(EventId.KJ_FAILED, "科技sdk初始化失败");
            EventManager.getInstance().onInitFailed("90001");
            loadingPresenter.setError("90001", FaceDetectionApplication.getContext().getString(R.string.pabr_tips_init_error));
        }
        Log.w(TAG, "init success " + success);
        return success;
    }

    /**
     * 开始预览接口
     */
    public native void acceptPreviewFrame(byte[] frame, int width, int height, int rotate, int format);

    /**
     * 释放所有资源
     */
    public native void release();

    /**
     * 设置科技厂商的成功，失败和出错的回调接口；
     */
    public native void setOnFaceDetectorListener(OnPaFaceDetectorListener listener);

    /**
     * 开始活体检测
     */
    public native void startFaceDetect(boolean useGlare);

    /**
     * 停止活体检测
     */
    public native void stopFaceDetect();

    private native void notifyAuroraStop();


    private native void notifyAuroraStart();


    private native void setMotions(boolean bol);

    /**
     * 设置自主光背景；
     */
    public native void setAuroraBg(AuroraView view);

    private AuroraListener auroraListener;

    public native void setAuroraListener(AuroraListener listener);


    /**
     * Callback with start and stop hooks, registered through the native setAuroraListener.
     */
    public interface AuroraListener {
        void start();

        void stop();
    }

}
