/*
 * Runs the face detection screen for a host Activity, receiving that activity's lifecycle
 * callbacks through ActivityLifeDelegate. init takes a FaceDetectConfig from the launching Intent,
 * builds a presenter and a MainBinder from it, starts the presenter, binds the views and prepares
 * the sound pool. If the Intent or its config is missing, initFailed reports a fixed failure code
 * to EventManager and finishes the host activity, leaving presenter and binder unset.
 */
package com.pingan.pabrlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.binder.MainBinder;
import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.model.FaceDetectConfig;
import com.pingan.pabrlib.presenter.FaceDetectPresenter;
import com.pingan.pabrlib.util.Log;
import com.pingan.pabrlib.util.SoundPoolManager;

public class FaceDetectImp implements ActivityLifeDelegate {

    /**
     * Intent extra key under which init reads the parcelable config.
     */
    public static final String CONFIG = "config";
    private static final String TAG = FaceDetectImp.class.getName();

    private FaceDetectPresenter presenter;
    private MainBinder binder;
    private final Activity activity;
    private FaceDetectConfig faceConfig;

    public FaceDetectImp(Activity activity) {
        this.activity = activity;
    }

    public static native void start(Context context, FaceDetectConfig config);

    @Override
    public native int getContentLayout();

    @Override
    public native void onPreSetContentView();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Each early return goes through initFailed, so no presenter or binder is created for a bad
     * launch.
     */
    private void init(Intent intent) {
        if (intent == null) {
            Log.d(TAG, "intent is null !! ");
            initFailed();
            return;
        }
        faceConfig = intent.getParcelableExtra(CONFIG);
        if (faceConfig == null) {
            Log.d(TAG, "faceConfig is null !! ");
            initFailed();
            return;
        }
        EventManager.getInstance().onEvent("activityLife", "init" + faceConfig.toString());
        // The second argument is true when the smallest screen width is at least 600dp. For
        // example, 800dp gives true and 411dp gives false.
        presenter = new FaceDetectPresenter(faceConfig, activity.getResources().getConfiguration().smallestScreenWidthDp >= 600);
        binder = new MainBinder(activity, presenter);
        // The presenter is started before binder.bind(), so the binder attaches to a presenter
        // that is already running.
        presenter.start();
        binder.bind();
        // The sound pool is initialised with the application-wide context rather than the host
        // activity.
        SoundPoolManager.getInstance().init(FaceDetectionApplication.getContext());
    }

    private void initFailed() {
        EventManager.getInstance().onInitFailed("90010");
        activity.finish();
    }

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onRestart();

    @Override
    public native void onDestroy();

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onBackPressed();

    @Override
    public native void finish(Throwable throwable);

    private native void setStyle();
}
