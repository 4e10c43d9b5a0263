/*
 * Reacts to the presenter's ERROR property by opening a confirm dialog with the presenter's error
 * message, or the generic recognition-failure text when that is empty. Pressing the dialog's
 * button dismisses it and finishes the activity. Only the latest dialog is kept, and unbind
 * dismisses it if it is still up.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.presenter.FaceDetectEndPresenter;
import com.pingan.pabrlib.presenter.base.LoadingPresenter;
import com.pingan.pabrlib.presenter.base.PropertyChangeListener;
import com.pingan.pabrlib.view.ConfirmDialog;

/**
 * When detection ends in an error, shows it in a confirm dialog; confirming closes the page.
 */
public class FaceDetectErrorBinder extends PresenterBinder<FaceDetectEndPresenter> {

    private final Activity activity;
    private ConfirmDialog dialog;

    public FaceDetectErrorBinder(Activity activity, FaceDetectEndPresenter presenter) {
        super(presenter);
        this.activity = activity;
        add(LoadingPresenter.ERROR, new PropertyChangeListener() {
            @Override
            public void propertyChanged() {
                showError();
            }
        });
    }

    /**
     * A finishing activity gets no dialog, and another ERROR change while the dialog is up is
     * ignored, so dialogs never stack.
     */
    private void showError() {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        String msg = presenter.getErrorMsg();
        if (TextUtils.isEmpty(msg)) {
            msg = activity.getString(R.string.pabr_facerec_fail);
        }
        dialog = new ConfirmDialog(activity, msg);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void unbind() {
        // Listeners are removed first, so no ERROR change can open a new dialog after this one is
        // dismissed.
        super.unbind();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
