/*
 * Landscape camera screen that frames an ID card or document, captures a photo, crops it to the
 * on-screen frame and lets the user confirm or retake it before the file path is returned.
 * onCreate runs setUp, which requests landscape, sizes the frame in initView and then binds
 * listeners. mCameraPreview, choosePhotoParam, takePicture, showDlg and sendPhotoResult come from
 * BaseCameraActivity. A capture arrives in onPhotoCaptured, which stops the preview and hands the
 * bytes to processPhoto; showPhotos then displays the saved file and keeps it in photos.
 * Confirming sends that path, while retake or back calls returnToCamera, which restarts the
 * preview and clears photos.
 */
package com.zenvovex.shoot.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvovex.shoot.R;
import com.zenvovex.shoot.activity.base.BaseCameraActivity;
import com.zenvovex.shoot.bean.ChoosePhotoParam;
import com.zenvovex.shoot.bean.LocalPhotoBean;
import com.zenvovex.shoot.util.BitmapUtil;
import com.zenvovex.shoot.util.CameraUtils;
import com.zenvovex.shoot.util.GoodsAsynTask;
import com.zenvovex.shoot.util.ScreenUtils;
import com.zenvovex.shoot.util.Util;
import com.zenvovex.shoot.view.CameraPreview;

import java.util.ArrayList;
import java.util.List;

public class IDCardHorizontalCameraActivity extends BaseCameraActivity implements View.OnClickListener {
    private ImageView cropImage;
    private ImageButton flashButton;//闪光灯
    private TextView albumButton;//相册

    private TextView topTip;
    private TextView bottomTip;

    private View cropContainer;
    private FrameLayout cameraOption;
    private View cropLeft;


    private LinearLayout previewContent;
    private ImageView previewImage;//预览图片

    private TextView applyImage;//预览确定
    private TextView newlyTake;//新拍


    /**
     * Holds the single saved capture while the preview panel is up; null means there is nothing to
     * confirm.
     */
    private List<LocalPhotoBean> photos;

    /**
     * For the front of an ID card the crop image is hidden and the mask views lose their
     * backgrounds, leaving the preview unmasked. Every mode sets the param's background image and
     * tips, and the album button is always hidden.
     */
    private void applyPhotoParam() {
        if (choosePhotoParam.isCameraIDCardFront()) {
            cropImage.setVisibility(View.GONE);
            cropLeft.setBackground(null);
            cameraOption.setBackground(null);
            topTip.setBackground(null);
            bottomTip.setBackground(null);
        } else {
            cropImage.setVisibility(View.VISIBLE);
        }
        cropImage.setImageResource(choosePhotoParam.getBackGroundImageResource());
        topTip.setText(choosePhotoParam.getTopTip());
        bottomTip.setText(choosePhotoParam.getBottomTip());
        albumButton.setVisibility(View.GONE);
    }

    /**
     * Needs initView to have run first, since albumButton is assigned there.
     */
    private void bindClickListeners() {
        //对焦
        mCameraPreview.setOnClickListener(this);
        //闪光灯
        findViewById(R.id.iv_camera_flash).setOnClickListener(this);
        //取消
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        //相册
        albumButton.setOnClickListener(this);
        //拍照
        findViewById(R.id.iv_camera_take).setOnClickListener(this);

    }

    /**
     * 初始化控件并计算取景框宽高
     */
    private void initView() {
        //对齐框
        cropContainer = findViewById(R.id.ll_camera_crop_container);
        cropImage = (ImageView) findViewById(R.id.iv_camera_crop);
        flashButton = (ImageButton) findViewById(R.id.iv_camera_flash);
        topTip = (TextView) findViewById(R.id.tv_top_tip);
        albumButton = (TextView) findViewById(R.id.tv_album);
        bottomTip = (TextView) findViewById(R.id.tv_bottom_tip);
        cameraOption = (FrameLayout) findViewById(R.id.fl_camera_option);
        cropLeft = findViewById(R.id.view_camera_crop_left);

        // The shorter screen side is the frame reference and the longer side bounds the row, so
        // the sizes come out the same whichever way the screen reports its orientation.
        int screenWidth = Math.min(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        int screenHeightOving = Math.max(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        float optionW;

        //动态计算框宽高
        float cropHeight = (int) (screenWidth * 0.75);
        // Sizes are truncated to whole pixels; on a 1080×2340 screen the default frame is
        // (int)(1080×0.75) = 810 high and (int)(810×1.49) = 1206 wide.
        float cropWidth = (int) (cropHeight * 1.49);
        // Later checks override earlier ones. On that screen a car body frame is 810×1336, a
        // driving licence frame is (int)(0.52×1080) = 561 high and 1497 wide, and a normal
        // background frame is 907×1414, which wins if several flags are set.
        if (choosePhotoParam != null && choosePhotoParam.isCameraCarBodyCopy()) {
            //车身框
            cropWidth = (int) (cropHeight * 1.65);
        }
        if (choosePhotoParam != null && choosePhotoParam.isCameraFullDrivingLicense()) {
            //驾驶证
            cropHeight = (int) (0.52 * screenWidth);
            cropWidth = (int) (2.67 * cropHeight);
        }

        if (choosePhotoParam != null && choosePhotoParam.isCameraNormalBackGround()) {
            cropHeight = (int) (screenWidth * 0.84);
            cropWidth = (int) (cropHeight * 1.559);
        }
        // The option panel gets 60% of the width left beside the frame: (2340−1206)×0.6 = 680 px.
        optionW = (screenHeightOving - cropWidth) * 0.6f;

        // The crop container spans the full height at frame width; only the crop image takes the
        // frame height.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams((int) cropWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams cropParams = new LinearLayout.LayoutParams((int) cropWidth, (int) cropHeight);
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams((int) optionW, LinearLayout.LayoutParams.MATCH_PARENT);


        cropContainer.setLayoutParams(containerParams);
        cropImage.setLayoutParams(cropParams);
        cameraOption.setLayoutParams(optionParams);
        applyPhotoParam();

        //延迟显示预览并对焦
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 500 ms the preview is made visible and autofocus is triggered.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraPreview.setVisibility(View.VISIBLE);
                        mCameraPreview.focus();
                    }
                });
            }
        }, 500);

        // The confirm and retake buttons of the preview panel are wired here rather than in
        // bindClickListeners.
        previewContent = (LinearLayout) findViewById(R.id.preview_content);
        previewImage = (ImageView) findViewById(R.id.preview_img);
        applyImage = (TextView) findViewById(R.id.apply_img);
        newlyTake = (TextView) findViewById(R.id.newly_take);
        applyImage.setOnClickListener(this);
        newlyTake.setOnClickListener(this);

    }

    /**
     * Undoes a capture: hides the preview panel, restarts the preview stopped in onPhotoCaptured,
     * refocuses after 500 ms and clears photos so confirm does nothing until the next shot.
     */
    private void returnToCamera() {
        previewContent.setVisibility(View.GONE);
        mCameraPreview.startPreview();
        //延迟对焦
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraPreview.focus();
            }
        }, 500);
        photos = null;
    }

    /**
     * The param travels as an extra under "choose_photo_param_key", and the result reaches the
     * caller's onActivityResult under SHOOT_FRONT_REQUEST_CODE.
     */
    public static void startFromActivity(Activity activity, ChoosePhotoParam param) {
        Intent intent = new Intent(activity, IDCardHorizontalCameraActivity.class);
        intent.putExtra("choose_photo_param_key", param);
        activity.startActivityForResult(intent, ChoosePhotoParam.ShootCode.SHOOT_FRONT_REQUEST_CODE);
    }

    /**
     * 从fragment跳入相机界面
     *
     * @param fragment
     * @param param
     */
    public static void startFromFragment(Fragment fragment, ChoosePhotoParam param) {
        // Same as startFromActivity, but the result returns to the fragment.
        Intent intent = new Intent(fragment.getActivity(), IDCardHorizontalCameraActivity.class);
        intent.putExtra("choose_photo_param_key", param);
        fragment.startActivityForResult(intent, ChoosePhotoParam.ShootCode.SHOOT_FRONT_REQUEST_CODE);
    }


    /**
     * While a capture is being previewed, back acts as retake instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (previewContent.getVisibility() == View.VISIBLE) {
            returnToCamera();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches on view id; capture and confirm are both guarded by Util.isFastDoubleClick
     * against repeated taps.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_preview) {
            //对焦
            mCameraPreview.focus();
        } else if (id == R.id.iv_camera_take) {
            //拍照
            if (!Util.isFastDoubleClick()) {
                takePicture();
            }
        } else if (id == R.id.iv_camera_flash) {
            //闪光灯
            if (CameraUtils.hasFlash(this)) {
                // switchFlashLight returns the new flash state, which picks the button icon.
                boolean flashOn = mCameraPreview.switchFlashLight();
                flashButton.setImageResource(flashOn ? R.drawable.shoot_camera_flash_on : R.drawable.shoot_camera_flash_off);
            } else {
                Toast.makeText(this, R.string.no_flash, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_album) {
            //相册
            onAlbumClick();
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.newly_take) {
            //新拍照
            returnToCamera();
        } else if (id == R.id.apply_img) {
            //完成拍照，防重点击
            if (photos != null && !Util.isFastDoubleClick()) {
                createPreviewListener();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp();
    }

    /**
     * Portrait is requested while paused, and landscape again on resume, in addition to setUp's
     * request.
     */
    @Override
    protected void onPause() {
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Shows the base dialog, then returns the first saved path through sendPhotoResult; with no
     * photos only the dialog is shown.
     */
    private void createPreviewListener() {
        showDlg();

        if (photos != null && photos.size() > 0) {
            sendPhotoResult(photos.get(0).getPath());
        }
    }

    private void setUp() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initView();
        bindClickListeners();
    }

    @Override
    protected void initCameraPreview() {
        mCameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_camera_idcard_horizontal_activity;
    }

    @Override
    protected void onPhotoCaptured(byte[] data, Camera camera) {
        // The preview size is read before stopPreview and used as the dimensions for decoding
        // data; the preview stays stopped until returnToCamera.
        Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
        camera.stopPreview();
        processPhoto(size, data);
    }


    /**
     * onTask decodes the frame, optionally crops it and saves it as <img dir>/<millis>.jpg,
     * yielding a one-item list, or null if saving fails. onResult shows the preview for a list and
     * a failure toast for null.
     */
    private void processPhoto(final Camera.Size size, final byte[] data) {
        new GoodsAsynTask<List<LocalPhotoBean>>().submit(new GoodsAsynTask.ITaskListener<List<LocalPhotoBean>>() {
            @Override
            public List<LocalPhotoBean> onTask() {
                int w = size.width;  //预览宽高
                int h = size.height;
                Bitmap bitmap = BitmapUtil.getBitmapFromByte(data, w, h); //生成bitmap
                // Without a param, or for the ID card front, the full frame is kept, matching the
                // unmasked layout.
                if (choosePhotoParam != null && !choosePhotoParam.isCameraIDCardFront()) {
                    //身份证正面不需要
                    bitmap = cropBitmap(bitmap);
                }
                String localPath = Util.getImgDir(mContext) + System.currentTimeMillis() + ".jpg";
                if (BitmapUtil.save(bitmap, localPath, Bitmap.CompressFormat.JPEG)) {
                    List<LocalPhotoBean> selectPhotos = new ArrayList<>();
                    LocalPhotoBean photo = new LocalPhotoBean();
                    photo.setPath(localPath);
                    selectPhotos.add(photo);
                    return selectPhotos;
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
     * bitmap剪裁
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        // Converts the frame's on-screen edges into fractions of the preview and applies them to
        // the bitmap, so the crop follows the frame whatever the bitmap resolution.
        float scaleWTL = cropLeft.getWidth() / (float) mCameraPreview.getWidth();//左侧遮挡宽度占预览宽度的比例
        float scaleHTL = cropImage.getTop() / (float) mCameraPreview.getHeight();
        float scaleWBR = (cropLeft.getWidth() + cropImage.getRight()) / (float) mCameraPreview.getWidth();
        float scaleHBR = cropImage.getBottom() / (float) mCameraPreview.getBottom();

        // Example: preview 2340×1080 (bottom at 1080), cropLeft 200 wide, crop image right 1206,
        // top 135 and bottom 945, bitmap 1920×1080. Then x = (int)(200/2340×1920) = 164, width =
        // (int)(1206/2340×1920) = 989, y = 135 and height = (0.875−0.125)×1080 = 810.
        int newX = (int) (scaleWTL * bitmap.getWidth());
        int newY = (int) (scaleHTL * bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, newX, newY,
                (int) ((scaleWBR - scaleWTL) * bitmap.getWidth()), (int) ((scaleHBR - scaleHTL) * bitmap.getHeight()));
    }

    /**
     * Stores the list for confirm and decodes the first file at full size into the preview image.
     */
    @Override
    protected void showPhotos(List<LocalPhotoBean> photos) {
        previewContent.setVisibility(View.VISIBLE);
        this.photos = photos;
        previewImage.setImageBitmap(BitmapFactory.decodeFile(photos.get(0).getPath()));
    }

}
