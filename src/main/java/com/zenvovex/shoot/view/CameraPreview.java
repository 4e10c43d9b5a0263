package com.zenvovex.shoot.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zenvovex.shoot.util.AutoFocusManager;

import java.util.List;

/**
 * Shows the back camera's preview. The camera is opened when the surface exists and the screen is
 * started, and released when the screen stops or the surface goes away. Focus keeps cycling
 * through AutoFocusManager while the camera is open; a failed open is reported to the listener.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private int cameraId = -1;
    private AutoFocusManager autoFocusManager;
    private ICameraPreviewListener listener;
    private boolean surfaceReady;
    private boolean flashOn;

    public CameraPreview(Context context) {
        super(context);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    public void setListener(ICameraPreviewListener listener) {
        this.listener = listener;
    }

    /**
     * The open camera, or null while none is open.
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Reopens the camera when the surface survived a stop; otherwise surfaceCreated opens it.
     */
    public void onStart() {
        if (surfaceReady && camera == null) {
            openCamera(getHolder());
        }
    }

    public void onStop() {
        releaseCamera();
    }

    /**
     * Restarts the preview after a capture stopped it and enables the view again, so taps focus
     * once more.
     */
    public void startPreview() {
        setEnabled(true);
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
            focus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a focus now. Runs through the focus manager, so its two-second cycle goes on after.
     */
    public void focus() {
        if (autoFocusManager != null) {
            autoFocusManager.start();
        }
    }

    /**
     * Switches the torch on or off and returns whether it is on now. Without torch support it
     * stays off.
     */
    public boolean switchFlashLight() {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashOn = false;
                return false;
            }
            boolean on = !flashOn;
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            flashOn = on;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return flashOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // The view's shape or the display rotation may have changed: set up again and restart.
        try {
            camera.stopPreview();
            camera.setDisplayOrientation(displayOrientation());
            configure(camera, width, height);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            focus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            cameraId = findBackCameraId();
            if (cameraId < 0) {
                throw new RuntimeException("no back camera");
            }
            // Throws when the camera is busy or the permission is missing.
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation());
            configure(camera, getWidth(), getHeight());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            flashOn = false;
            autoFocusManager = new AutoFocusManager(camera);
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            if (listener != null) {
                listener.onOpenCameraError();
            }
        }
    }

    private void releaseCamera() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    private static int findBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Degrees that turn the sensor image upright on the current display rotation. Only the
     * display is turned: preview frames keep the sensor's orientation.
     */
    private int displayOrientation() {
        int degrees = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Picks the preview size whose shape is closest to the view's (the larger one on a tie) and
     * auto focus when supported, which the focus manager needs to cycle.
     */
    private static void configure(Camera camera, int viewWidth, int viewHeight) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty() && viewWidth > 0 && viewHeight > 0) {
            // Camera sizes are given landscape, so compare long side over short side.
            double target = (double) Math.max(viewWidth, viewHeight) / Math.min(viewWidth, viewHeight);
            Camera.Size best = null;
            double bestDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                double diff = Math.abs(ratio - target);
                if (best == null || diff < bestDiff - 0.01
                        || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
    }

    public interface ICameraPreviewListener {
        void onOpenCameraError();
    }
}
