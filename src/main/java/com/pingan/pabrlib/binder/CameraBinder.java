/*
 * Composite binder for the camera preview. The constructor creates a CameraSurfaceView inside the
 * given FrameLayout and registers two child binders: an anonymous one and a PresenterBinder that
 * listens for the presenter's "cameraPreview" property. Preview frames and preview failures arrive
 * through previewCallback. Opening, starting and stopping the camera, unbind and both callbacks
 * are implemented natively.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.helper.LiveDetectAnimationHelper;
import com.pingan.pabrlib.presenter.FaceDetectPresenter;
import com.pingan.pabrlib.presenter.base.PropertyChangeListener;
import com.pingan.pabrlib.view.CameraSurfaceView;

public class CameraBinder extends CompositeBinder {

    private final String TAG = "CameraBinder";
    private FaceDetectPresenter presenter;
    private CameraSurfaceView surfaceView;
    private boolean isCameraOpened = false;

    private int width, height;

    private boolean isCameraPreviewStarted = false;

    private CameraSurfaceView.PreviewCallback previewCallback = new CameraSurfaceView.PreviewCallback() {
        @Override
        public native void onPreviewFrame(byte[] data, int width, int height, int imageFormat, int orientation);

        @Override
        public native void previewFailed();
    };

    public CameraBinder(Activity activity, FrameLayout preview, FaceDetectPresenter presenter,
                        LiveDetectAnimationHelper animationHelper) {
        this.presenter = presenter;
        // getDimension returns the 130dp size converted to pixels as a float. It is truncated to
        // int before being passed to the surface view, together with the presenter's pad flag.
        float w130 = activity.getResources().getDimension(R.dimen.pabr_dimen130dp);
        surfaceView = new CameraSurfaceView(preview, presenter.isPad(), (int) w130);

        add(new Binder() {
            @Override
            public native void bind();

            @Override
            public native void unbind();
        });

        add(new PresenterBinder<FaceDetectPresenter>(presenter) {
            {
                // 监听相机预览属性的变化
                initializeAndAdd("cameraPreview", new PropertyChangeListener() {
                    @Override
                    public native void propertyChanged();
                });
            }
        });
    }

    private native void openCamera();

    private native void openCameraThenPreview();

    private native void startPreview();

    private native void stopPreview();

    @Override
    public native void unbind();
}
