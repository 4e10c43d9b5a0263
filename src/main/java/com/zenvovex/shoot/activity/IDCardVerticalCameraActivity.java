/*
 * Runs a portrait capture screen with a sized crop frame over a live camera preview, a shutter
 * that grabs one preview frame, and a review panel to accept or retake the shot. The base class's
 * takePicture routes the next preview frame to onPhotoCaptured, which stops the preview and passes
 * the raw bytes to decodePreviewFrame. That task decodes the frame, rotates it in portrait, crops
 * it unless in front-card mode, saves a JPEG and hands a one-item list to showPhotos. The photos
 * field holds that list while the review panel is visible. Retake clears it and restarts the
 * preview, and apply sends its first path to sendPhotoResult.
 */
package com.zenvovex.shoot.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.shoot.R;
import com.zenvovex.shoot.activity.base.BaseCameraActivity;
import com.zenvovex.shoot.bean.ChoosePhotoParam;
import com.zenvovex.shoot.bean.LocalPhotoBean;
import com.zenvovex.shoot.util.BitmapUtil;
import com.zenvovex.shoot.util.CameraUtils;
import com.zenvovex.shoot.util.GoodsAsynTask;
import com.zenvovex.shoot.util.ScreenUtils;
import com.zenvovex.shoot.util.Util;

import java.util.ArrayList;
import java.util.List;

//竖版
public class IDCardVerticalCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    private View cropContainer;
    private FrameLayout optionLayout;
    private View cropLeft;
    private View cropRight;
    private ImageView cropImage;
    private TextView topTip;
    private TextView bottomTip;
    private ImageButton flashButton;
    private TextView albumText;

    private LinearLayout previewContent;
    private ImageView previewImage;
    private TextView applyText;
    private TextView newlyTakeText;

    /**
     * Result of the last capture; it is set by showPhotos and cleared by restartPreview, and the
     * apply button ignores clicks while it is null.
     */
    private List<LocalPhotoBean> photos;

    @Override
    protected void initCameraPreview() {
        mCameraPreview = findViewById(R.id.camera_preview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_camera_idcard_vertical_activity;
    }

    /**
     * The parameter travels as a Serializable extra under the base class key, where the base
     * onCreate reads it back; both launchers use the front-shot request code.
     */
    public static void startFromActivity(Activity activity, ChoosePhotoParam param) {
        Intent intent = new Intent(activity, IDCardVerticalCameraActivity.class);
        intent.putExtra(CHOOSE_PHOTO_PARAM_INTENT_KEY, param);
        activity.startActivityForResult(intent, ChoosePhotoParam.ShootCode.SHOOT_FRONT_REQUEST_CODE);
    }

    public static void startFromFragment(Fragment fragment, ChoosePhotoParam param) {
        Intent intent = new Intent(fragment.getActivity(), IDCardVerticalCameraActivity.class);
        intent.putExtra(CHOOSE_PHOTO_PARAM_INTENT_KEY, param);
        fragment.startActivityForResult(intent, ChoosePhotoParam.ShootCode.SHOOT_FRONT_REQUEST_CODE);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // While the review panel is shown, Back returns to the live preview instead of closing the
        // screen.
        if (previewContent.getVisibility() == View.VISIBLE) {
            restartPreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.camera_preview) {
            mCameraPreview.focus();
        } else if (viewId == R.id.iv_camera_take) {
            // Taps that Util.isFastDoubleClick reports as too close together are dropped, so one
            // press starts one capture.
            if (!Util.isFastDoubleClick()) {
                takePicture();
            }
        } else if (viewId == R.id.iv_camera_flash) {
            if (CameraUtils.hasFlash(this)) {
                // switchFlashLight returns the new flash state, which picks the icon shown.
                boolean enable = mCameraPreview.switchFlashLight();
                flashButton.setImageResource(enable ? R.drawable.shoot_camera_flash_on : R.drawable.shoot_camera_flash_off);
            } else {
                Toast.makeText(this, R.string.no_flash, Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.tv_album) {
            onAlbumClick();
        } else if (viewId == R.id.tv_cancel) {
            finish();
        } else if (viewId == R.id.newly_take) {
            restartPreview();
        } else if (viewId == R.id.apply_img) {
            if (photos != null) {
                if (!Util.isFastDoubleClick()) {
                    submitPhoto();
                }
            }
        }
        // Runs after every branch, so each click on a bound view is tracked, including ones the
        // guards above ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupViews() {
        initView();
        bindClickListeners();
    }

    private void bindClickListeners() {
        mCameraPreview.setOnClickListener(this);
        findViewById(R.id.iv_camera_flash).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        albumText.setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
    }

    private void initView() {
        cropContainer = findViewById(R.id.ll_camera_crop_container);
        cropImage = findViewById(R.id.iv_camera_crop);
        cropLeft = findViewById(R.id.tailor_camera_crop_left);
        cropRight = findViewById(R.id.tailor_camera_crop_right);
        flashButton = findViewById(R.id.iv_camera_flash);
        topTip = findViewById(R.id.tv_top_tip);
        bottomTip = findViewById(R.id.tv_bottom_tip);
        optionLayout = findViewById(R.id.fl_camera_option);
        albumText = findViewById(R.id.tv_album);

        // Taking the min and max of the reported dimensions keeps the sizes the same whatever the
        // current orientation; for example, 2340x1080 and 1080x2340 both give width 1080 and
        // height 2340.
        float screenWidth = Math.min(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        float screenHeight = Math.max(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));

        // The frame is 90% of the short side; its height is 1.2 times that in car-head mode,
        // otherwise 0.66 times. With width 1080 this gives 972 by 1166, or 972 by 641.
        float cropWidth = (int) (screenWidth * 0.9);
        float cropHeight = choosePhotoParam != null && choosePhotoParam.isCameraCarHeadCopy() ? (int) (cropWidth * 1.2) : (int) (0.66 * cropWidth);

        LinearLayout.LayoutParams cropParams = new LinearLayout.LayoutParams((int) cropWidth, (int) cropHeight);
        cropImage.setLayoutParams(cropParams);

        // The option bar takes a quarter of the long side, for example 585 px for a height of
        // 2340.
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.25));
        optionLayout.setLayoutParams(optionParams);

        // This runs after cropImage, the side panels, the tips and the album text have been looked
        // up, because it writes to all of them.
        applyPhotoParam();

        // The preview is shown and focused 500 ms after setup, through a Handler created on the
        // thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraPreview.setVisibility(View.VISIBLE);
                        mCameraPreview.focus();
                    }
                });
            }
        }, 500);

        previewContent = findViewById(R.id.preview_content);
        previewImage = findViewById(R.id.preview_img);
        applyText = findViewById(R.id.apply_img);
        newlyTakeText = findViewById(R.id.newly_take);

        applyText.setOnClickListener(this);
        newlyTakeText.setOnClickListener(this);
    }

    /**
     * In front-card mode the frame image is hidden and the side panels lose their backgrounds.
     * decodePreviewFrame checks the same flag and skips cropping in that mode. The album entry is
     * always hidden here.
     */
    private void applyPhotoParam() {
        if (choosePhotoParam.isCameraIDCardFront()) {
            cropImage.setVisibility(View.GONE);
            cropLeft.setBackground(null);
            cropRight.setBackground(null);
        } else {
            cropImage.setVisibility(View.VISIBLE);
        }
        cropImage.setImageResource(choosePhotoParam.getBackGroundImageResource());

        topTip.setText(choosePhotoParam.getTopTip());
        bottomTip.setText(choosePhotoParam.getBottomTip());

        albumText.setVisibility(View.GONE);
    }

    @Override
    protected void onPhotoCaptured(final byte[] data, final Camera camera) {
        // The preview size is read before the preview stops, so the raw frame is decoded with the
        // size it was produced at. Stopping also freezes the view behind the review panel.
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        camera.stopPreview();
        decodePreviewFrame(previewSize, data);
    }


    /**
     * onTask builds the result list, and onResult shows it or, when onTask returned null, shows a
     * capture-failure toast.
     */
    private void decodePreviewFrame(final Camera.Size previewSize, final byte[] data) {
        GoodsAsynTask<List<LocalPhotoBean>> task = new GoodsAsynTask<>();
        task.submit(new GoodsAsynTask.ITaskListener<List<LocalPhotoBean>>() {
            @Override
            public List<LocalPhotoBean> onTask() {
                Bitmap bitmap = BitmapUtil.getBitmapFromByte(data, previewSize.width, previewSize.height);
                int orientation = getResources().getConfiguration().orientation;
                // In portrait the frame is turned 90 degrees before cropping. This lines up the
                // bitmap's axes with the on-screen views whose positions cropBitmap measures.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    bitmap = rotateBitmap(bitmap);
                }
                if (choosePhotoParam != null && !choosePhotoParam.isCameraIDCardFront()) {
                    bitmap = cropBitmap(bitmap);
                }
                // The file is named by the current time in milliseconds inside Util.getImgDir; if
                // the save fails, onTask returns null.
                String path = Util.getImgDir(mContext) + System.currentTimeMillis() + ".jpg";
                if (BitmapUtil.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                    List<LocalPhotoBean> localPhotoBeans = new ArrayList<>();
                    LocalPhotoBean localPhotoBean = new LocalPhotoBean();
                    localPhotoBean.setPath(path);
                    localPhotoBeans.add(localPhotoBean);
                    return localPhotoBeans;
                }
                return null;
            }

            @Override
            public void onResult(List<LocalPhotoBean> localPhotoBeans) {
                if (localPhotoBeans != null) {
                    showPhotos(localPhotoBeans);
                } else {
                    Toast.makeText(mContext, "拍照失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rotates 90 degrees, which swaps the dimensions, so a 640x480 frame becomes 480x640. If
     * createBitmap throws, the unrotated input is returned.
     */
    protected Bitmap rotateBitmap(Bitmap origin) {
        Bitmap bitmap = origin;
        try {
            // 旋转图片 动作
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            // 创建新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Turns the frame's rectangle within the preview into fractions and scales them to the bitmap.
     * Horizontal bounds come from cropImage's left and right in its parent. The top comes from the
     * difference of the two views' screen positions. For example, with a 1080-wide preview and a
     * frame from 54 to 1026, r1 is 0.05 and r3 is 0.95, so a 480-wide bitmap is cut from x 24 with
     * width 432.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        float leftTopWidth = cropImage.getLeft();
        float rightBottomWidth = cropImage.getRight();

        int[] location = new int[2];
        cropImage.getLocationOnScreen(location);
        int[] location1 = new int[2];
        mCameraPreview.getLocationOnScreen(location1);

        float leftTopHeight = (location[1] - location1[1]);
        float rightBottomHeight = leftTopHeight + cropImage.getHeight();

        float r1 = leftTopWidth / mCameraPreview.getWidth();
        float r2 = leftTopHeight / mCameraPreview.getHeight();
        float r3 = rightBottomWidth / mCameraPreview.getWidth();
        float r4 = rightBottomHeight / mCameraPreview.getBottom();

        return Bitmap.createBitmap(bitmap, (int) (r1 * bitmap.getWidth()), (int) (r2 * bitmap.getHeight()),
                (int) ((r3 - r1) * bitmap.getWidth()), (int) ((r4 - r2) * bitmap.getHeight()));
    }

    @Override
    protected void showPhotos(List<LocalPhotoBean> photos) {
        // The whole saved file is decoded to fill the review image; the list comes from
        // decodePreviewFrame, which always puts exactly one entry in it.
        previewContent.setVisibility(View.VISIBLE);
        this.photos = photos;
        previewImage.setImageBitmap(BitmapFactory.decodeFile(photos.get(0).getPath()));
    }

    /**
     * Hides the review panel and restarts the preview, refocusing after 500 ms. Clearing photos
     * makes the apply button ignore clicks again.
     */
    private void restartPreview() {
        previewContent.setVisibility(View.GONE);
        mCameraPreview.startPreview();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraPreview.focus();
            }
        }, 500);
        photos = null;
    }

    private void submitPhoto() {
        // The progress dialog is shown before sending; in URL mode the upload callbacks dismiss
        // it.
        showDlg();
        if (photos != null && photos.size() > 0) {
            sendPhotoResult(photos.get(0).getPath());
        }
    }
}
