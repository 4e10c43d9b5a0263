/*
 * Button listener for the strong-light dialog; isRetry records whether that dialog was shown with
 * the retry label or the cancel label.
 */
package com.pingan.pabrlib.binder;

import android.content.DialogInterface;

/**
 * 强光提示弹窗 重试/取消点击
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final SelfGlareBinder binder;
    final boolean isRetry;

    RetryDialogClickListener(SelfGlareBinder binder, boolean isRetry) {
        this.binder = binder;
        this.isRetry = isRetry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
