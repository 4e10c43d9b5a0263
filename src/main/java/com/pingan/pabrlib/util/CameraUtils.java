package com.pingan.pabrlib.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.pingan.pabrlib.FaceDetectionApplication;

import java.util.List;

public class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The supported size that fits width x height best, either way round (cameras list landscape
     * sizes, 640x480 for a 480x640 request). An exact match wins; otherwise the closest aspect ratio,
     * then the closest area. Null when the list is null or empty.
     */
    public static Camera.Size getPropPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int wantLong = Math.max(width, height);
        int wantShort = Math.min(width, height);
        float wantRatio = (float) wantLong / wantShort;
        long wantArea = (long) wantLong * wantShort;
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (longSide == wantLong && shortSide == wantShort) {
                return size;
            }
            if (shortSide == 0) {
                continue;
            }
            float ratioDiff = Math.abs((float) longSide / shortSide - wantRatio);
            long areaDiff = Math.abs((long) longSide * shortSide - wantArea);
            if (ratioDiff < bestRatioDiff - 0.01f
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /**
     * Degrees to pass to Camera.setDisplayOrientation for the first camera facing cameraFacing
     * (Camera.CameraInfo.CAMERA_FACING_FRONT or _BACK), taking the screen rotation into account.
     * A front camera is mirrored. With no such camera the screen rotation alone decides.
     */
    public static int getDisplayOrientation(int cameraFacing) {
        int degrees = screenRotationDegrees();
        Camera.CameraInfo info = new Camera.CameraInfo();
        boolean found = false;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                found = true;
                break;
            }
        }
        if (!found) {
            return (360 - degrees) % 360;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static int screenRotationDegrees() {
        Context context = FaceDetectionApplication.getContext();
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
