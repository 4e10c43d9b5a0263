/*
 * Base for camera screens. onCreate reads a ChoosePhotoParam from the launch intent, inflates the
 * subclass layout, has the subclass find its CameraPreview and attaches a listener that closes the
 * screen if the camera cannot open. onStart and onStop are forwarded to the preview. takePicture
 * hands one preview frame to the subclass's onPhotoCaptured. The subclass later calls
 * sendPhotoResult, which returns either the uploaded result or the local path as RESULT_OK. A
 * lazily built progress dialog is shared by these flows.
 */
package com.zenvovex.shoot.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenvovex.shoot.bean.ChoosePhotoParam;
import com.zenvovex.shoot.bean.FileInfoBean;
import com.zenvovex.shoot.bean.LocalMedia;
import com.zenvovex.shoot.bean.LocalPhotoBean;
import com.zenvovex.shoot.bean.ResultPhotoUrlBean;
import com.zenvovex.shoot.dlg.ProgressDlg;
import com.zenvovex.shoot.helper.HttpHelper;
import com.zenvovex.shoot.helper.ImgToBase64Helper;
import com.zenvovex.shoot.http.UploadCallback;
import com.zenvovex.shoot.util.Util;
import com.zenvovex.shoot.view.CameraPreview;

import java.util.Arrays;
import java.util.List;

abstract public class BaseCameraActivity extends FragmentActivity {
    /**
     * Must be assigned by initCameraPreview before onCreate attaches the listener; onStart and
     * onStop check it for null.
     */
    protected CameraPreview mCameraPreview;
    protected BaseCameraActivity mContext;
    protected ChoosePhotoParam choosePhotoParam;
    protected static final String CHOOSE_PHOTO_PARAM_INTENT_KEY = "choose_photo_param_key";

    protected abstract int getLayoutId();

    protected abstract void onPhotoCaptured(byte[] data, Camera camera);

    protected abstract void showPhotos(List<LocalPhotoBean> photos);

    /**
     * Called after setContentView, so the subclass can find the preview view in its layout.
     */
    protected abstract void initCameraPreview();

    protected ProgressDlg mDlg;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any child screen that returns RESULT_OK has its result passed straight through, and this
        // screen closes; other result codes keep it open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, getSerializableExtra yields null; a default ChoosePhotoParam
            // is built only when there is no intent at all.
            ChoosePhotoParam param = (ChoosePhotoParam) intent.getSerializableExtra(CHOOSE_PHOTO_PARAM_INTENT_KEY);
            choosePhotoParam = param;
        } else {
            choosePhotoParam = new ChoosePhotoParam();
        }
        // The order matters: inflate the layout first, then find the preview, then attach the
        // error listener.
        setContentView(getLayoutId());
        initCameraPreview();
        mCameraPreview.setListener(createPreviewListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCameraPreview != null) {
            mCameraPreview.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraPreview != null) {
            mCameraPreview.onStop();
        }
    }

    /***
     * 相机打开失败监听
     */
    private CameraPreview.ICameraPreviewListener createPreviewListener() {
        return new CameraPreview.ICameraPreviewListener() {
            @Override
            public void onOpenCameraError() {
                Toast.makeText(mContext, "相机打开失败，请检查相机是否可用以及打开相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
    }

    /***
     * 从相册选择照片
     */
    protected void onAlbumClick() {
        Toast.makeText(mContext, "相册选择暂不支持", Toast.LENGTH_SHORT).show();
    }

    /***
     * 初始化弹框
     */
    protected void createProgressDlg() {
        if (mContext != null) {
            mDlg = new ProgressDlg(mContext, "正在请求中…");
            mDlg.setCancelable(true);
        }
    }

    /**
     * The dialog is created on first use and is not shown once the activity is finishing.
     */
    public void showDlg() {
        if (mDlg == null) {
            createProgressDlg();
        }
        if (isActivityRunning() && !mDlg.isShowing()) {
            mDlg.show();
        }
    }

    public void dismissDlg() {
        if (mDlg != null && mDlg.isShowing() && isActivityRunning()) {
            // Clearing the reference after dismissing makes the next showDlg build a fresh dialog.
            mDlg.dismiss();
            mDlg = null;
        }
    }

    //当前页面是否存活
    private boolean isActivityRunning() {
        return mContext != null && !mContext.isFinishing();
    }

    /***
     * 拍照
     */
    protected void takePicture() {
        // The preview stops taking clicks while a capture is pending; this method re-enables it
        // only on the early return when there is no camera.
        mCameraPreview.setEnabled(false);
        //将onPhotoCaptured()作为拍照的回调
        Camera camera = mCameraPreview.getCamera();
        if (camera == null) {
            mCameraPreview.setEnabled(true);
            return;
        }
        // A one-shot callback delivers only the next preview frame and is then removed, so each
        // call yields at most one onPhotoCaptured.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                onPhotoCaptured(data, camera);
            }
        });
    }

    /**
     * 发送图片信息
     *
     * @param path
     */
    protected void sendPhotoResult(String path) {
        // The URL and base64 checks are independent, so if both flags are set, both branches run.
        // On upload success, the returned string becomes a single-item image list in the result.
        if (choosePhotoParam.isPhotoUrlType()) {
            FileInfoBean fileInfoBean = new FileInfoBean();
            fileInfoBean.setToken(choosePhotoParam.getUserInfo().getToken());
            fileInfoBean.setFromType(choosePhotoParam.getFromType());
            fileInfoBean.setSceneId(choosePhotoParam.getSceneId());
            fileInfoBean.setPictureSize(choosePhotoParam.getPictureSize());
            fileInfoBean.setUrlPath(path);
            HttpHelper.getInstance().post(fileInfoBean);
            HttpHelper.getInstance().setListener(new UploadCallback() {
                @Override
                public void Success(String result) {
                    dismissDlg();
                    ResultPhotoUrlBean resultPhotoUrlBean = new ResultPhotoUrlBean();
                    resultPhotoUrlBean.setFileType(choosePhotoParam.getFileType());
                    resultPhotoUrlBean.setJsData(choosePhotoParam.getJsData());
                    resultPhotoUrlBean.setImgData(Arrays.asList(result));
                    Intent data = Util.putIntentResult(resultPhotoUrlBean);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onFailed(String code, String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    // On failure the screen stays open with the server message shown, so the user
                    // can try again.
                    dismissDlg();
                }
            });
        }
        // In this mode the image data is the file path itself, and the screen closes at once
        // without waiting for any upload.
        if (choosePhotoParam.isPhotoBase64Type()) {
            ResultPhotoUrlBean resultImgBase64Bean = new ResultPhotoUrlBean();
            resultImgBase64Bean.setFileType(choosePhotoParam.getFileType());
            resultImgBase64Bean.setJsData(choosePhotoParam.getJsData());
            resultImgBase64Bean.setImgData(Arrays.asList(path));
            Intent data = Util.putIntentResult(resultImgBase64Bean);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 发送base64数据
     *
     * @param list
     */
    private void sendImagesAsBase64(List<LocalMedia> list) {
        // The width limit defaults to 800 and is replaced by pictureSize when that value parses as
        // an integer; a value that does not parse keeps 800.
        int maxWidth = 800;
        try {
            if (!TextUtils.isEmpty(choosePhotoParam.getPictureSize())) {
                try {
                    maxWidth = Integer.parseInt(choosePhotoParam.getPictureSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ImgToBase64Helper(list, new ImgToBase64Helper.IImgToBase64Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError() {
                dismissDlg();
            }

            @Override
            public void onFinish(List<String> base64List) {
                dismissDlg();
                // Each converted image gets its own result tagged with its index, and finish runs
                // after the loop.
                for (int i = 0; i < base64List.size(); i++) {
                    ResultPhotoUrlBean resultImgBase64Bean = new ResultPhotoUrlBean();
                    resultImgBase64Bean.setFileType(choosePhotoParam.getFileType());
                    resultImgBase64Bean.setJsData(choosePhotoParam.getJsData());
                    resultImgBase64Bean.setPosition("" + i);
                    resultImgBase64Bean.setImgData(Arrays.asList(base64List.get(i)));
                    Intent data = Util.putIntentResult(resultImgBase64Bean);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        }).start(maxWidth);
    }
}
