/*
 * Handles a denied permission check for the manual-review binder. It opens the permission tip
 * screen with the denied permissions, records a RecordAudio denial event and reports failure code
 * 100010. It then dismisses the binder's dialog and finishes its activity if one is set.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.activity.PermissionTipActivity;
import com.pingan.pabrlib.helper.EventManager;
import com.rs.permission.Action;

import java.util.List;

class PermissionDeniedAction implements Action<List<String>> {
    final ManualReviewPrepareBinder binder;

    PermissionDeniedAction(ManualReviewPrepareBinder binder) {
        this.binder = binder;
    }


    @Override
    public void onAction(List<String> permissions) {
        PermissionTipActivity.start(binder.activity, permissions.toArray(new String[]{}));
        EventManager.getInstance().onEvent("RecordAudio", "permission denied");
        EventManager.getInstance().onFailed("100010", FaceDetectionApplication.getContext()
                .getString(R.string.pabr_facerec_fail));
        binder.finish();
        if (binder.activity != null) {
            binder.activity.finish();
        }

    }
}
