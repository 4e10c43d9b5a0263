/*
 * Adapts face detector callbacks to a face detect presenter, keeping a timer, the last motion type
 * and the action config alongside it. The presenter, careResult flag and config are fixed at
 * construction, and the two-argument constructor sets careResult to true. When detection is
 * interrupted, the listener reports an event and stores the elapsed time. It then asks the
 * presenter to show a retry prompt and queues follow-up work on the shared thread pool, so that
 * work runs after the prompt is set and off the calling thread.
 */
package com.pingan.pabrlib.listener;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.DurationCounter;
import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.helper.KjDetectExceptionReporter;
import com.pingan.pabrlib.model.ActionConfig;
import com.pingan.pabrlib.presenter.BaseFaceDetectPresenter;
import com.pingan.pabrlib.util.Log;
import com.pingan.pabrlib.util.ThreadPoolManager;

import java.util.List;

public class LiveOnDetectorListener<T extends BaseFaceDetectPresenter> extends OnPaFaceDetectorListener {

    protected static final String TAG = "LiveOnPaFaceDetectorListener";
    protected T presenter;
    /**
     * Times the detection run; its reading is copied into duration when an interruption is
     * handled.
     */
    private DurationCounter counter = new DurationCounter();
    private long duration;
    private boolean careResult;
    private int lastMotionType = -1;
    private final ActionConfig actionConfig;
    private KjDetectExceptionReporter reporter;

    public LiveOnDetectorListener(T presenter, ActionConfig config) {
        this(presenter, true, config);
    }

    public LiveOnDetectorListener(T presenter, boolean careResult, ActionConfig config) {
        this.presenter = presenter;
        this.careResult = careResult;
        this.actionConfig = config;
    }

    /**
     * Holds 0 until a callback stores the counter's reading, as onInterruptError does.
     */
    public long getDuration() {
        return duration;
    }

    @Override
    public native void onDetectMotionTips(int motion);

    @Override
    public native void onDetectMotionDone(int activityId);

    @Override
    public native void onDetectTips(int errorCode, PaFaceDetectFrame frame);

    @Override
    public native void onDetectComplete(int activityBestFrameIndex, final PaFaceDetectFrame[] activityFrameData);

    @Override
    public void onInterruptError(int errorCode
            , List<PaFaceDetectFrame> list) {
        // The event name is the detect item's name followed by "Detect%s"; the placeholder is
        // passed on to EventManager as is.
        EventManager.getInstance()
                .onEvent(presenter.detect.getName() + "Detect%s", "onInterruptError " + errorCode, "Exception");
        // Taken before the retry prompt is set, so the stored time covers detection up to the
        // interruption and not the retry screen.
        duration = counter.getDuration();
        Log.w(TAG, "onInterruptError: " + errorCode);
        presenter.setRetry(FaceDetectionApplication.getContext().getString(R.string.pabr_illegal_title));
        // Queued after setRetry, so the background work starts only once the presenter has been
        // told to show the retry prompt.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public native void run();
        });
    }
}
