/*
 * Wraps a legacy android.hardware.Camera and a SurfaceView that it adds to a given FrameLayout.
 * The constructor creates and sizes the surface. openCamera opens the front camera when one exists
 * and sets the preview size, format, focus mode and frame rate. startPreview attaches the surface
 * and registers this object for frames, and each frame is forwarded to a PreviewCallback together
 * with the chosen preview size, a fixed frame rate and the display orientation. The zoom helpers
 * read the Camera.Parameters saved by openCamera, so openCamera must have succeeded first. release
 * closes the camera, removes the surface from its parent and nulls the holder, so openCamera can't
 * be called again afterwards.
 */
package com.pingan.pabrlib.view;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.pabrlib.util.CameraUtils;

import java.util.List;

public class CameraSurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraSurfaceView";
    private SurfaceHolder mHolder;
    private SurfaceView mSurfaceView;
    /**
     * Passed to CameraUtils.getDisplayOrientation in startPreview; nothing here changes it.
     */
    private int mCameraMode = 1;
    private PreviewCallback mPreviewCallback;
    private Camera mCamera;// 手机摄像头实例
    /**
     * Frame rate reported with every frame, and matched against the supported fps ranges in
     * openCamera.
     */
    private int frameRate = 30;
    /**
     * Requested preview size handed to CameraUtils.getPropPreviewSize; the size actually chosen
     * ends up in mWidth and mHeight.
     */
    private int previewWidth = 480;
    private int previewHeight = 640;
    private int mWidth;
    private int mHeight;
    private int mCameraDisplayOrientation;
    private Camera.Parameters mCameraParameters;

    /**
     * Zoom ratios as the Camera API gives them, in hundredths (100 = 1x); null when zoom isn't
     * supported.
     */
    public List<Integer> getAllZoomRatio() {
        if (mCameraParameters.isZoomSupported()) {
            return mCameraParameters.getZoomRatios();
        } else {
            return null;
        }
    }

    /**
     * Takes the ratio at index getMaxZoom and divides it by 100, so a last ratio of 400 gives 4.0;
     * returns 0 without zoom support.
     */
    public float getPictureMaxZoom() {
        if (mCameraParameters.isZoomSupported()) {
            return mCameraParameters.getZoomRatios().get(mCameraParameters.getMaxZoom()) / 100f;
        } else {
            return 0;
        }
    }

    /**
     * Nearest-match search over the zoom ratio list, so zoomRatio must use the same hundredths
     * scale. For ratios [100, 150, 200] and an input of 160 the diffs are 60, 10 and 40, giving
     * index 1. The strict less-than keeps the lower index on ties, and 0 is returned without zoom
     * support.
     */
    public int getZoomIndexByZoomratio(float zoomRatio) {
        if (!mCameraParameters.isZoomSupported()) {
            return 0;
        }
        List<Integer> zoomRatios = mCameraParameters.getZoomRatios();
        float min = Float.MAX_VALUE;
        int result = 0;
        for (int i = 0; i < zoomRatios.size(); i++) {
            float diff = Math.abs(zoomRatios.get(i) - zoomRatio);
            if (diff < min) {
                min = diff;
                result = i;
            }
        }
        return result;
    }

    public CameraSurfaceView(FrameLayout parent, boolean isManual, int marginPrecent) {
        mSurfaceView = new SurfaceView(parent.getContext());
        mHolder = mSurfaceView.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Sizes the surface as a 3:4 box from marginPrecent: 150 gives 300 wide by 400 high, and
        // isManual swaps this to 400 wide by 300 high. Integer division truncates, so 100 gives
        // 200 by 266.
        int manualWidth = 2 * marginPrecent;
        int manualHReight = manualWidth * 4 / 3;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(isManual ? manualHReight : manualWidth, isManual ? manualWidth : manualHReight);
        lp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(lp);
        parent.addView(mSurfaceView);
    }

    /**
     * 在surface创建时激发
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * 在surface的大小发生改变时激发
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * 销毁时激发
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public interface PreviewCallback {

        void previewFailed();

        void onPreviewFrame(byte[] array, int frameWidth, int frameHeight, int frameRate,
                            int rotation);

    }

    /**
     * 释放Camera
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 把宽高打印成log
     */
    private void reportCameraInfo() {
        Log.w(TAG, "preview size: " + mWidth + "x" + mHeight);
    }

    /**
     * 打开Camera
     */
    public synchronized Camera openCamera(int format) throws RuntimeException {
        mHolder.addCallback(this);
        // A camera from an earlier call is released before a new one is opened, so repeated calls
        // don't hold two cameras.
        if (mCamera != null) {
            releaseCamera();
        }
        // 打开指定摄像头,index 摄像头id
        int index = findFrontCamera();
        // A negative index (no front camera) falls back to Camera.open(), which opens the first
        // back-facing camera.
        mCamera = index >= 0 ? Camera.open(index) : Camera.open();
        if (mCamera != null) {
            mCameraParameters = mCamera.getParameters();
            Camera.Size previewSize = CameraUtils.getPropPreviewSize(mCameraParameters.getSupportedPreviewSizes(), previewWidth, previewHeight);
            mWidth = previewSize.width;
            mHeight = previewSize.height;
            mCameraParameters.setPreviewFormat(format);
            mCameraParameters.setPreviewSize(mWidth, mHeight);
            List<String> supportedFocusModes = mCameraParameters.getSupportedFocusModes();
            // Focus mode is chosen by priority: continuous picture, then fixed, infinity and
            // continuous video, and otherwise the first supported mode.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // 自动聚焦
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                // 固定焦点
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                // 无穷远
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else {
                mCameraParameters.setFocusMode(supportedFocusModes.get(0));
            }
            // Each entry is an int[2] holding the minimum and maximum fps scaled by 1000, so only
            // index 1 (the maximum) is compared. With frameRate 30, a range whose maximum is 30000
            // sets the preview rate to 30.
            List previewFrameRate = mCameraParameters.getSupportedPreviewFpsRange();
            for (int j = 0; j < previewFrameRate.size(); ++j) {
                int[] i = (int[]) previewFrameRate.get(j);
                for (int k = 0; k < i.length; ++k) {
                    if (k == 1 && i[k] == this.frameRate * 1000) {
                        mCameraParameters.setPreviewFrameRate(this.frameRate);
                        break;
                    }
                }
            }
            // None of the choices above reach the camera until this single setParameters call.
            mCamera.setParameters(mCameraParameters);
            return mCamera;
        } else {
            reportCameraInfo();
            return null;
        }
    }

    /**
     * 找到前置摄像头index
     *
     * @return 前置摄像头index，没有时为-1
     */
    private int findFrontCamera() {
        // Returns the first front-facing camera id, or -1 when there is none or when the API level
        // is below GINGERBREAD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * 开启camera预览画面并设置回调
     */
    public void startPreview() {
        // Does nothing until openCamera has produced a camera.
        if (mCamera == null) {
            return;
        }
        // The orientation is stored because every forwarded frame reports it as the rotation.
        mCameraDisplayOrientation = CameraUtils.getDisplayOrientation(mCameraMode);
        mCamera.setDisplayOrientation(mCameraDisplayOrientation);
        mCamera.setPreviewCallback(this);
        // If attaching the surface fails, the callback's previewFailed is called, yet startPreview
        // below still runs.
        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (Exception ignore) {
            if (mPreviewCallback != null) {
                mPreviewCallback.previewFailed();
            }
        }
        mCamera.startPreview();
    }

    /**
     * Unregisters the frame callback before stopping but keeps the camera open, so startPreview
     * can be called again.
     */
    public void stopPreview() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    public void setPreviewCallback(PreviewCallback cb) {
        this.mPreviewCallback = cb;
    }

    /**
     * 预览帧回调
     */
    @Override
    public void onPreviewFrame(final byte[] array, final Camera camera) {
        // Frames that arrive with no PreviewCallback set are dropped. The reported size is the one
        // chosen in openCamera, not one read from the camera argument.
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(array, mWidth, mHeight, frameRate, mCameraDisplayOrientation);
        }
    }

    public void release() {
        releaseCamera();
        if (mSurfaceView != null) {
            // The surface is removed from its parent only if it is still attached; both references
            // are dropped afterwards.
            Object parent = mSurfaceView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mSurfaceView);
            }
        }
        mSurfaceView = null;
        mHolder = null;
    }
}
