package com.pingan.pabrlib.presenter;

import com.pingan.pabrlib.presenter.base.SuccessPresenter;

/**
 * The end of the detection page: success, or an error that FaceDetectErrorBinder shows.
 */
public class FaceDetectEndPresenter extends SuccessPresenter {
}
