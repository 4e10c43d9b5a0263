/*
 * Connects the manual-review preparation presenter to a dialog. A change of the presenter's model
 * property starts a storage and camera permission request, while a change of its error property
 * dismisses the dialog. Permission results are handled by ManualReviewPermissionListener,
 * PermissionGrantedAction and PermissionDeniedAction. These read this binder's package-visible
 * activity and presenter fields and call finish.
 */
package com.pingan.pabrlib.binder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.pingan.pabrlib.presenter.ManualReviewPreparePresenter;
import com.pingan.pabrlib.presenter.base.PropertyChangeListener;
import com.rs.permission.Permission;
import com.rs.permission.PermissionImpl;

public class ManualReviewPrepareBinder extends CompositeBinder {

    private static final String TAG = "ManualReviewPrepareBinder";

    protected static String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Package-visible so the permission callbacks in this package can read the model and the
     * activity.
     */
    ManualReviewPreparePresenter presenter;

    Activity activity;

    private Dialog dialog;

    public ManualReviewPrepareBinder(final Activity activity, Dialog dialog, final ManualReviewPreparePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.dialog = dialog;
        add(new PresenterBinder<ManualReviewPreparePresenter>(presenter) {
            {
                add("model", new PropertyChangeListener() {
                    @Override
                    public void propertyChanged() {
                        startManualReview();
                    }
                });
                add("error", new PropertyChangeListener() {
                    @Override
                    public void propertyChanged() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Dismisses the dialog when one was supplied and does nothing when it is null. Finishing the
     * activity is left to the caller.
     */
    final void finish() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Checks only RECORD_AUDIO. The granted action starts the phone helper flow, and the denied
     * action shows the permission tip and closes the screen.
     */
    private void requestPermission() {
        Permission permission = new PermissionImpl().initPermission(activity);
        // 先检测录音的权限
        permission.checkSelfPermission(new PermissionGrantedAction(this),
                new PermissionDeniedAction(this), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks for storage and camera only; the grant and cancel results arrive in
     * ManualReviewPermissionListener.
     */
    private void startManualReview() {
        presenter.requestAudioOrImagePermission(activity, new ManualReviewPermissionListener(this),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
}
