/*
 * Permission callback for the manual-review preparation step. When the user cancels, it reports
 * failure code 100010 with the generic face-recognition failure text, then dismisses the owner's
 * dialog and finishes the owner's activity if one is set.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.listener.BasePermissionListener;

import java.util.List;

class ManualReviewPermissionListener extends BasePermissionListener {
    final ManualReviewPrepareBinder owner;

    ManualReviewPermissionListener(ManualReviewPrepareBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onCancel(List<String> permissions) {
        EventManager.getInstance().onFailed("100010", FaceDetectionApplication.getContext()
                .getString(R.string.pabr_facerec_fail));
        owner.finish();
        if (owner.activity != null) {
            owner.activity.finish();
        }
    }
}
