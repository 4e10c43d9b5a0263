/*
 * After a granted permission check, dismisses the manual-review binder's dialog and starts the
 * phone helper flow with the binder's activity and the presenter's current model.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.helper.PaPhoneHelper;
import com.rs.permission.Action;

import java.util.List;

class PermissionGrantedAction implements Action<List<String>> {

    final ManualReviewPrepareBinder binder;

    PermissionGrantedAction(ManualReviewPrepareBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onAction(List<String> permissions) {
        binder.finish();
        new PaPhoneHelper().start(binder.activity,binder.presenter.getModel());
    }
}
