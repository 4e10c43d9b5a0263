/*
 * Retry-button listener for the upload-failure dialog built by MainBinder.showUploadRetryDialog.
 * At construction it captures the binder, the face-detection presenter and the detected face info,
 * so a click can act on that same upload.
 */
package com.pingan.pabrlib.binder;

import android.content.DialogInterface;

import com.pingan.pabrlib.model.FaceDetectedInfo;
import com.pingan.pabrlib.presenter.BaseFaceDetectPresenter;

/**
 * 上传失败 重试按钮监听
 */
class UploadRetryClickListener implements DialogInterface.OnClickListener {
    final MainBinder mainBinder;
    final BaseFaceDetectPresenter faceDetect;
    final FaceDetectedInfo info;

    UploadRetryClickListener(MainBinder mainBinder, BaseFaceDetectPresenter faceDetect, FaceDetectedInfo info) {
        this.mainBinder = mainBinder;
        this.faceDetect = faceDetect;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
