/*
 * Hosts a camera preview inside a dialog fragment and leaves the layout and the handling of
 * captured frames to subclasses. onCreateView first inflates the subclass layout and lets it bind
 * its views, then asks it for the preview. It attaches a listener that shows a toast and closes
 * the dialog if the camera cannot open. The fragment's onStart and onStop are forwarded to the
 * preview. takePhoto sends the next raw preview frame to handlePreviewFrame, and rotateBitmap
 * helps turn that frame upright. The remaining lifecycle overrides report events to the analytics
 * helper.
 */
package com.zenvovex.shoot.continuation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.shoot.view.CameraPreview;

public abstract class BaseCameraDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView once the views exist; the open-error toast reads it.
     */
    private Context context;
    protected CameraPreview cameraPreview;

    private CameraPreview.ICameraPreviewListener cameraPreviewListener() {
        return new CameraPreview.ICameraPreviewListener() {
            @Override
            public void onOpenCameraError() {
                Toast.makeText(context.getApplicationContext(), "相机打开失败，请检查相机是否可用以及打开相机权限", Toast.LENGTH_SHORT).show();
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where a plain dismiss would throw.
                BaseCameraDialogFragment.this.dismissAllowingStateLoss();
            }
        };
    }

    /**
     * Rotates by 90 degrees into a new bitmap with width and height swapped, so 640x480 becomes
     * 480x640. On any exception the input comes back unchanged, and a null input comes back as
     * null.
     */
    protected Bitmap rotateBitmap(Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void takePhoto() {
        // The preview stays disabled after the shot; nothing here turns it back on.
        cameraPreview.setEnabled(false);
        final Camera camera = cameraPreview.getCamera();
        // With no camera, the subclass still gets a call, with an empty array and a null camera,
        // so it can report the failure.
        if (camera == null) {
            handlePreviewFrame(new byte[0], camera);
            return;
        }
        // A one-shot callback fires for the next preview frame only and is then cleared, so each
        // tap yields at most one frame.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                handlePreviewFrame(data, camera);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before createCameraPreview, because a subclass may return a view it
        // found while binding.
        View contentView = createContentView(inflater, container, savedInstanceState);
        initViews(contentView);
        context = getContext();
        cameraPreview = createCameraPreview();
        // createCameraPreview must not return null, since the listener is set on its result
        // straight away.
        cameraPreview.setListener(cameraPreviewListener());
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers a start that comes before onCreateView has built the preview.
        if (cameraPreview != null) cameraPreview.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cameraPreview != null) cameraPreview.onStop();
    }


    /**
     * These abstract methods are package-private, so subclasses must live in this package.
     */
    abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    abstract void initViews(View root);

    abstract CameraPreview createCameraPreview();

    /**
     * data is an empty array and camera is null when takePhoto found no open camera.
     */
    protected abstract void handlePreviewFrame(byte[] data, Camera camera);

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public abstract void setCallBack(CameraDialogBuilder.CameraCallBack callBack);

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
