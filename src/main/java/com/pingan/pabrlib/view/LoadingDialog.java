/*
 * Non-cancelable dialog with the dialog style and the loading layout, sized to wrap its content.
 * Show and dismiss are each reported to the analytics auto-track helper right after the platform
 * call. A subclass that overrides onCreate without calling super skips both the layout and the
 * sizing.
 */
package com.pingan.pabrlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.pingan.pabrlib.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.safa_dialog_loading);
        adjustSize();
        setCancelable(false);
    }

    private void adjustSize() {
        Window window = getWindow();
        // Without a window there is nothing to size, so the default size stays.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }
}
