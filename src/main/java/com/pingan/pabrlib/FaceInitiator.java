/*
 * Process-wide singleton, created lazily with double-checked locking on a volatile field; its
 * start, release, listener and parameter getters are native methods. Its Java part is init, which
 * builds and shows a ConfigLoadingDialog from values read through three native getters.
 * FaceInitiator$2's action calls init with a live Activity.
 */
package com.pingan.pabrlib;

import android.Manifest;
import android.app.Activity;

import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.listener.DetectionListener;
import com.pingan.pabrlib.model.FaceParam;
import com.pingan.pabrlib.view.ConfigLoadingDialog;

public class FaceInitiator {

    /**
     * Storage and camera are the two permissions whose refusal FaceInitiator$1 tells apart; the
     * array is protected, static and not final, so code in this package can reassign it.
     */
    protected static String[] PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static volatile FaceInitiator FaceInitiator_2;

    private FaceParam faceParam;

    private FaceInitiator() {

    }

    public static FaceInitiator getInstance() {
        if (FaceInitiator_2 == null) {
            synchronized (FaceInitiator.class) {
                if (FaceInitiator_2 == null) {
                    FaceInitiator_2 = new FaceInitiator();
                }
            }
        }

        return FaceInitiator_2;
    }

    public native void start(Activity context, String data);

    public native void start(Activity context, FaceParam faceParam);


    public native void setDetectionListener(DetectionListener detectionListener);

    public native void release();

    /**
     * Shows the config loading dialog. Any exception while building or showing it is reported as
     * UNKNOWN_ERROR and ends the start with init failure 90010, the code for a detection screen that
     * cannot start; it is not rethrown.
     */
    final void init(Activity context) {

        try {


            // The constructor arguments come from native getters, so an exception thrown by them
            // is also caught below.
            ConfigLoadingDialog loadingDialog = new ConfigLoadingDialog(context, showGuidePage(), isNoneEnv(), getUserName());

            loadingDialog.show();

        } catch (Exception e) {

            EventManager.getInstance().onEvent(EventId.UNKNOWN_ERROR, "FaceInitiator init " + e.getMessage());
            EventManager.getInstance().onInitFailed("90010");
        }
    }

    private native boolean showGuidePage();

    private native boolean isNoneEnv();

    public native FaceParam getFaceParam();

    public native String getSceneCode();

    public native String getUserType();

    public native boolean needReturnFaceImage();

    public native String getUserId();

    public native int getCatchTimeoutNum();

    private native String getUserName();


}
