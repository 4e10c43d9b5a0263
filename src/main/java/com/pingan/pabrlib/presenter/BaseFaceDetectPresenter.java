/*
 * Base for one detection step in a multi-step face check, generic over the item config type it
 * carries. It holds the item, the detector config, the pad flag, a file handle and whether this is
 * the final step, plus shared state for completion, pausing, preview size and the result. The
 * constructor calls init, where subclasses build their helpers. Lifecycle, preview, timer, retry
 * and completion calls are declared here and overridden by subclasses. The static newInstance
 * returns a presenter for a given item.
 */
package com.pingan.pabrlib.presenter;

import android.os.CountDownTimer;

import com.pingan.pabrlib.eauth.PabrTips;
import com.pingan.pabrlib.listener.TipsNotify;
import com.pingan.pabrlib.model.DetectItem;
import com.pingan.pabrlib.model.DetectResult;
import com.pingan.pabrlib.model.KjFaceDetectorConfig;
import com.pingan.pabrlib.model.WeFile;
import com.pingan.pabrlib.presenter.base.ActivityLifeCallback;
import com.pingan.pabrlib.presenter.base.SuccessPresenter;

public abstract class BaseFaceDetectPresenter<T extends DetectItem> extends SuccessPresenter implements FaceDetect, TipsNotify, ActivityLifeCallback {
    private static final String TAG = "BaseFaceDetectPresenter";
    /**
     * Twenty seconds, written in milliseconds.
     */
    public static final long DETECT_TIMEOUT_MILLIS = 20000;

    /**
     * item配置信息
     */
    public final T detect;
    /**
     * 当前presenter配置信息
     */
    protected final KjFaceDetectorConfig config;
    /**
     * 是否是pad
     */
    protected final boolean isPad;
    /**
     * True only for the last item in the list, as FaceDetectPresenter.init sets it.
     */
    protected final boolean isDoneFinish;
    public WeFile weFile;

    private CountDownTimer timerTask;
    /**
     * 最终执行完成，成功或失败
     */
    private boolean done = false;
    /**
     * 维度
     */
    protected int width, height;
    /**
     * done是否延迟执行
     */
    protected boolean waitingDone = false;
    /**
     * 是否暂停
     */
    protected boolean paused = false;
    /**
     * 执行结果
     */
    private DetectResult result;

    protected BaseFaceDetectPresenter(T detect, KjFaceDetectorConfig config, boolean isPad, WeFile wefile, boolean isDoneFinish) {
        this.detect = detect;
        this.config = config;
        this.isPad = isPad;
        this.isDoneFinish = isDoneFinish;
        weFile = wefile;
        // init runs inside the superclass constructor. A subclass's init therefore sees detect,
        // config, isPad and weFile already set. Its own field initializers have not run yet; they
        // run after this constructor returns and overwrite any field they assign.
        init();
    }
    @Override
    public void init() {

    }
    /**
     * Called by FaceDetectPresenter.init once per configured item; the final flag is true only for
     * the last one.
     */
    public static native BaseFaceDetectPresenter newInstance(DetectItem detect, KjFaceDetectorConfig config, boolean isPad,WeFile wefile,boolean isDoneFinish);

    protected abstract boolean doneSyncReport();

    protected native long getTimeoutDuration();

    public native boolean getDone();

    public native boolean getIsDoneFinish();

    public native void setResult(DetectResult result);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    public native void start(boolean checkLastState);

    @Override
    public native void start();

    public native void setRetry(String error);

    public native void setRetry();

    @Override
    public native void canceled();

    @Override
    public native void stop();

    @Override
    public native void restart();

    @Override
    public native void onDestroy();

    @Override
    public native void setServiceError(String error);

    @Override
    public native void setError(String errorCode, String errorMsg);

    @Override
    public native void setTips(PabrTips.Tips tips);

    @Override
    public native void setTips(int tip);

    protected native void startPreview(boolean forceStart);

    protected native void stopPreview();

    public native void setPreviewSize(int width, int height);

    public native void done();

    public native void doneIfWaitFor();

    public native void doneIfWaitFor(String errorCode, String errorMsg);

    private native void detectDone();

    public native void timeout();

    public native void startTimer();

    public native void stopTimer();

}
