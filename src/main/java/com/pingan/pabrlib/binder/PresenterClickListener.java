/*
 * Dialog button listener that keeps the main binder and the face-detection presenter together, so
 * clicks from the camera-error and upload-retry dialogs can reach both.
 */
package com.pingan.pabrlib.binder;

import android.content.DialogInterface;

import com.pingan.pabrlib.presenter.FaceDetectPresenter;

/**
 * 弹窗 取消点击事件
 */
class PresenterClickListener implements DialogInterface.OnClickListener {
    final MainBinder mainBinder;
    final FaceDetectPresenter presenter;

    PresenterClickListener(MainBinder mainBinder, FaceDetectPresenter presenter) {
        this.mainBinder = mainBinder;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
