/*
 * Full-screen, untitled camera dialog. The preview view found in initViews is handed to the base
 * class, and a double-tap-guarded shutter press captures the next preview frame.
 * handlePreviewFrame decodes that frame at preview size, rotates it in portrait and switches the
 * controls to review mode. Retake restarts the preview. Confirm also shows the bitmap in the image
 * view and passes it to the callback while the dialog stays open. The captured bitmap sits in a
 * field between capture and confirm.
 */
package com.zenvovex.shoot.continuation;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.shoot.R;
import com.zenvovex.shoot.util.BitmapUtil;
import com.zenvovex.shoot.util.CameraUtils;
import com.zenvovex.shoot.util.Util;
import com.zenvovex.shoot.view.CameraPreview;

public class CameraDialogFragment extends BaseCameraDialogFragment implements View.OnClickListener {

    /**
     * Shares its name with the base class's protected field; the base field gets this same object
     * back through createCameraPreview.
     */
    private CameraPreview cameraPreview;
    private ImageView takeView;
    private ImageView imageView;
    private TextView confirmView, againView;
    private ImageButton flashButton;
    /**
     * The last captured frame, written by showCapturedBitmap and read by the confirm button.
     */
    private Bitmap bitmap;
    private CameraDialogBuilder.CameraCallBack callBack;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SHOOT_DialogFragmentFullScreen);
    }

    @Override
    public void setCallBack(CameraDialogBuilder.CameraCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void handlePreviewFrame(byte[] data, Camera camera) {
        // A null camera means takePhoto found no camera and data is empty, so nothing can be
        // decoded.
        if (camera == null) {
            Toast.makeText(getContext().getApplicationContext(), "拍照失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The size is read before stopPreview. The preview then stays stopped until retake or
        // confirm calls startPreview.
        Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
        camera.stopPreview();
        Bitmap bmp = BitmapUtil.getBitmapFromByte(data, size.width, size.height);
        // The frame is decoded at preview size, for example 1280x720, and in portrait it is turned
        // into 720x1280.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bmp = rotateBitmap(bmp);
        }
        // bmp is null when decoding fails, and rotateBitmap passes a null straight through.
        if (bmp != null) {
            showCapturedBitmap(bmp);
        } else {
            Toast.makeText(getContext().getApplicationContext(), "拍照失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    CameraPreview createCameraPreview() {
        // This returns the view bound in initViews, which relies on the base class calling
        // initViews first.
        return cameraPreview;
    }

    @Override
    View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_dialog_fragment, container);
    }

    @Override
    void initViews(View root) {
        cameraPreview = root.findViewById(R.id.camera_preview);
        flashButton = root.findViewById(R.id.iv_camera_flash);
        imageView = root.findViewById(R.id.img_view);
        confirmView = root.findViewById(R.id.confirm);
        againView = root.findViewById(R.id.again);
        takeView = root.findViewById(R.id.iv_camera_take);
        flashButton.setOnClickListener(this);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Tapping the preview area asks the camera to focus.
        root.findViewById(R.id.camera_preview).setOnClickListener(this);
        takeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        againView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.camera_preview) {
            cameraPreview.focus();
        } else if (id == R.id.iv_camera_take) {// 拍照按钮
            // Util.isFastDoubleClick drops repeated shutter taps so only one frame request goes
            // out.
            if (!Util.isFastDoubleClick()) takePhoto();
        } else if (id == R.id.iv_camera_flash) {// 闪光灯按钮
            if (CameraUtils.hasFlash(getContext())) {
                // switchFlashLight returns the new flash state, and the icon is set to match it.
                boolean isFlash = cameraPreview.switchFlashLight();
                flashButton.setImageResource(isFlash ? R.drawable.shoot_camera_flash_on : R.drawable.shoot_camera_flash_off);
            } else {
                Toast.makeText(getContext(), R.string.no_flash, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.again) {
            // Retake restarts the preview and restores the shooting controls. The old bitmap stays
            // in the field until the next capture overwrites it.
            cameraPreview.startPreview();
            imageView.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            takeView.setVisibility(View.VISIBLE);
            againView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
        } else if (id == R.id.confirm) {
            // Confirm puts the frame into the image view and returns to shooting mode, then hands
            // the same bitmap to the callback if one is set.
            imageView.setImageBitmap(bitmap);
            cameraPreview.startPreview();
            imageView.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            takeView.setVisibility(View.VISIBLE);
            againView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.takePhotoResult(bitmap);
            }
        }
        // Every click is tracked, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Switches to review mode: the shutter, flash and image views are hidden, and retake and
     * confirm are shown.
     */
    private void showCapturedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        takeView.setVisibility(View.GONE);
        againView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
    }


}
