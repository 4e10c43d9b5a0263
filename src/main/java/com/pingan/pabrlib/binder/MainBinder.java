/*
 * Builds the face-detection screen's binder tree. When the presenter reports a pad, the
 * constructor may first switch the screen to landscape. It then registers child binders for the
 * back button, error handling, voice toggle, camera preview, tips, glare background and loading,
 * plus anonymous binders that react to event-bus messages. Event handlers hop onto the activity's
 * UI thread before touching views. Dialog helpers build AlertDialog instances whose buttons go to
 * small listener classes that hold this binder and a presenter, and showRetryDialog reuses one
 * lazily created RetryPopWindow.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.ai.face.view.AuroraView;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.event.DetectRetryEvent;
import com.pingan.pabrlib.event.FinishFaceDetectEvent;
import com.pingan.pabrlib.event.LiveDetectAnimationEvent;
import com.pingan.pabrlib.event.LoadingShowingEvent;
import com.pingan.pabrlib.event.PhoneMoveEvent;
import com.pingan.pabrlib.event.RetryUploadFaceDetectInfoEvent;
import com.pingan.pabrlib.event.ServiceErrorEvent;
import com.pingan.pabrlib.eventbus.Subscribe;
import com.pingan.pabrlib.eventbus.ThreadMode;
import com.pingan.pabrlib.helper.LiveDetectAnimationHelper;
import com.pingan.pabrlib.model.FaceDetectedInfo;
import com.pingan.pabrlib.presenter.BaseFaceDetectPresenter;
import com.pingan.pabrlib.presenter.FaceDetectPresenter;
import com.pingan.pabrlib.view.AlertDialog;
import com.pingan.pabrlib.view.CircleScanView;
import com.pingan.pabrlib.view.ConfirmDialog;
import com.pingan.pabrlib.view.RetryPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸检测界面视图
 */

public class MainBinder extends CompositeBinder {
    private static final String TAG = "FaceBinder";

    private ImageView back;
    private TextView tvCountDown;
    private CircleScanView scanView;
    private AuroraView auroraView;
    private ImageView verticalScanView;
    private ImageView horizontalScanView;
    private FrameLayout previewContainer;
    private TextView tipsView;
    private ImageView voiceSwitch;
    private RelativeLayout glareBackground;
    private TextView tvBizName;

    /**
     * Null until the first showRetryDialog call, which creates it; later calls reuse the same
     * window.
     */
    private RetryPopWindow retryPopWindow;

    /**
     * Reassigned by showDetectErrorDialog and showUploadRetryDialog, so it refers to whichever
     * dialog was built most recently.
     */
    private AlertDialog dialog;
    private ConfirmDialog confirmDialog;
    /**
     * Passed to CameraBinder at construction and also used by the LiveDetectAnimationEvent
     * handler.
     */
    private LiveDetectAnimationHelper animationHelper;

    // 当前界面
    private Activity activity;

    // 业务级别
    private FaceDetectPresenter presenter;

    /**
     * Order matters: findView runs before any child binder is added, because each child binder
     * receives the current value of a view field at construction and would keep a null if the
     * lookup came later.
     */
    public MainBinder(Activity activity, final FaceDetectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        // Requests landscape only when the current request differs, so an activity already set to
        // landscape gets no repeated request.
        if (presenter.isPad() && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        findView();

        /*
        添加其他View Binder
         */
        add(new BackBinder(activity, back));
        // The error binder gets the presenter's endPresenter rather than the main presenter.
        add(new FaceDetectErrorBinder(activity, presenter.endPresenter));
        add(new VoiceSwitchBinder(voiceSwitch));
        // The camera binder shares the main presenter and the animation helper with this binder.
        add(new CameraBinder(activity, previewContainer, presenter, animationHelper));
        add(new FaceTipsBinder(tipsView, tvCountDown));
        add(new SelfGlareBinder(activity, presenter, glareBackground));
        add(new LoadingBinder(scanView, presenter));


        /*
        添加事件订阅
         */
        add(new Binder() {
            @Override
            public void bind() {

            }

            @Override
            public void unbind() {

            }

            // The subscription already asks for main-thread delivery, and each handler still goes
            // through activity.runOnUiThread; when the caller is on the UI thread, that call runs
            // the runnable immediately instead of queuing it.
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final DetectRetryEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final FinishFaceDetectEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final LoadingShowingEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(PhoneMoveEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Phone movement turns the inner radius on; showRetryDialog turns it off
                        // again by passing false.
                        updateInnerRadius(true);
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(RetryUploadFaceDetectInfoEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ServiceErrorEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final LiveDetectAnimationEvent event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Routing rule: the animation helper takes events with no action, no
                        // action list, or exactly two actions. Any other list length, for example
                        // three entries, makes the aurora view visible and hands the event to it.
                        if (event.action == null || event.actions == null || event.actions.length == 2) {
                            animationHelper.onLiveDetectAnimationEvent(event);
                        } else {
                            auroraView.setVisibility(View.VISIBLE);
                            auroraView.onLiveDetectAuroraViewEvent(event);
                        }
                    }
                });
            }
        });

        add(new Binder() {
            @Override
            public void bind() {

            }

            @Override
            public void unbind() {

            }

        });
    }

    /**
     * 查找View
     */
    private void findView() {

    }

    /**
     * 会话信息绑定
     */
    private void setBiz() {

    }

    /**
     * Lets the anonymous binders post to the activity's UI thread through this binder's activity
     * reference.
     */
    private void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    private boolean hasDialogCovered() {
        return false;
    }

    /**
     * 摄像头不支持时，提示信息
     */
    private void showDetectErrorDialog(Activity activity, final FaceDetectPresenter presenter) {
        List<String> items = new ArrayList<String>();
        items.add("当前摄像头功能异常");

        // Single-message dialog whose two buttons both use a PresenterClickListener, so either
        // click reaches the same kind of handler with this binder and the presenter.
        dialog = AlertDialog.Builder.createAlertDialog(activity, "", items, "",
                new PresenterClickListener(this, presenter), "确定",
                new PresenterClickListener(this, presenter), Gravity.CENTER);

        // With cancelable off, the back key does not close the dialog; only a button click does.
        dialog.setCancelable(false);

        dialog.show();
    }

    public void onResume() {
    }

    private void updateInnerRadius(boolean show) {

    }


    /**
     * Turns the inner radius off, then shows the resource failure text together with the given
     * error code in the shared pop window. The click listener is set again on every call, so it
     * always points back to this binder.
     */
    public void showRetryDialog(String errorCode) {
        updateInnerRadius(false);

        String simpleTip = activity.getString(R.string.pabr_facerec_fail);

        // Lazy creation: the window is built once per binder and reused on later retries.
        if (retryPopWindow == null) {
            retryPopWindow = new RetryPopWindow(activity);
        }
        retryPopWindow.setOnClickListener(new RetryPopClickListener(this));
        retryPopWindow.show(simpleTip, errorCode);
    }

    /*
     * 显示上传失败重试弹窗
     */
    private void showUploadRetryDialog(final BaseFaceDetectPresenter faceDetect,
                                       final FaceDetectedInfo info) {
        // A null presenter leaves nothing to retry, so no dialog is shown and the dialog field
        // keeps its old value.
        if (faceDetect == null) return;

        List<String> items = new ArrayList<String>();
        items.add("刷脸验证 失败");
        // Retry goes to UploadRetryClickListener carrying this presenter and the detected info;
        // Cancel goes to PresenterClickListener with the main presenter.
        dialog = AlertDialog.Builder.createAlertDialog(activity, "", items, "重试",
                new UploadRetryClickListener(this, faceDetect, info), "取消",
                new PresenterClickListener(this, presenter), Gravity.CENTER);

        // Neither the back key nor a touch outside closes the dialog, so the user has to choose
        // Retry or Cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
