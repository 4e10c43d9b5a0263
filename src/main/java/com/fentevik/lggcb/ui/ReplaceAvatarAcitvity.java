/*
 * Shows the user's current avatar and lets them replace it with a square picture from the camera
 * or the gallery. The choice dialog opens by itself the first time the window gains focus, and
 * opens again when the edit button is tapped. A choice requests storage permission, plus camera
 * permission for the camera path, and then launches PictureSelector with a fixed 1:1 crop to
 * 600×600. The cropped path comes back through onActivityResult and is uploaded. On success the
 * saved head image, the shown picture and an EventBus RefreshHeaderEvent are updated. The static
 * UCropActivity.isCropHeader flag is set before each pick and cleared in onDestroy.
 */
package com.fentevik.lggcb.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.lxj.xpopup.XPopup;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgauthentic.bean.ImgUrlBean;
import com.fentevik.lggcb.frgauthentic.request.UploadImgFileWithoutMarkRequest;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.event.RefreshHeaderEvent;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.popup.BottomListPopup;
import com.fentevik.lggcb.util.zutil.popup.IItemClick;
import com.fentevik.lggcb.views.CommonProgressDlg;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplaceAvatarAcitvity extends BaseActivity implements View.OnClickListener {

    private PhotoView photoView;
    /**
     * Passed to forResult when the picker launches and compared in onActivityResult, so both sides
     * must use this same value.
     */
    private static final int requestCode = 0x11;
    /**
     * Starts as the "headerUrl" extra; after a successful upload it holds the local cropped file
     * path.
     */
    private String headerUrl;
    /**
     * Created in initView, shown while an upload runs, and dismissed in onFinish or onDestroy.
     */
    private CommonProgressDlg progressDlg;
    protected WeakReference<Context> contextWeakReference;
    /**
     * True until the first window focus gain, so the choice dialog opens automatically only once.
     */
    private boolean pickerPending = true;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The "headerUrl" extra key must match the key that initView reads back.
     */
    public static void startActivity(Context context, String headerUrl) {
        Intent intent = new Intent(context, ReplaceAvatarAcitvity.class);
        intent.putExtra("headerUrl", headerUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replace_avatar);
    }

    @Override
    protected void initView() {
        contextWeakReference = new WeakReference<>(mContext);
        // The dialog is only created when mContext is non-null here; uploadImage shows it without
        // another check.
        if (contextWeakReference.get() != null) {
            progressDlg = new CommonProgressDlg(contextWeakReference.get(), "正在上传中…");
            progressDlg.setCancelable(true);
        }
        Intent intent = getIntent();
        if (null != intent) {
            // If the extra is missing, headerUrl stays null and loadAvatar draws nothing.
            headerUrl = intent.getStringExtra("headerUrl");
        }

        findViewById(R.id.back_img).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_replace);
        textView.setText("修改");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        TextView centerText = (TextView) findViewById(R.id.title_tv);
        centerText.setText("个人头像");
        loadAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ReplaceAvatarAcitvity.requestCode) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used. getCutPath gives the cropped file because
                // the selector is built with enableCrop(true).
                if (selectList != null && selectList.get(0) != null) {
                    String url = selectList.get(0).getCutPath();
                    LogPrintUtil.zhangshi(url);
                    uploadImage(url);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:         // 返回
                finish();
                break;
            case R.id.tv_replace:       // 更换
                showSourceDialog(requestCode);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != progressDlg) {
            if (progressDlg.isShowing()) {
                progressDlg.dismiss();
            }
            progressDlg = null;
        }
        // buildPictureSelector sets this static flag to true before each pick. Clearing it here
        // keeps it from staying set after this screen closes.
        UCropActivity.isCropHeader = false;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Later focus gains, such as returning from the picker or the popup, find the flag false
        // and do not reopen the dialog.
        if (pickerPending) {
            pickerPending = false;
            showSourceDialog(requestCode);
        }
    }

    private void postHeaderRefreshEvent() {
        // Sends the current headerUrl, which after an upload is the local cropped path rather than
        // the server URL.
        RefreshHeaderEvent headerEvent = new RefreshHeaderEvent();
        headerEvent.setHeaderPath(headerUrl);
        EventBus.getDefault().post(headerEvent);
    }

    private void loadAvatar() {
        // Skips loading while the URL or view is missing; it passes the drawable currently shown
        // to GlideUtil along with the new URL.
        if (null != headerUrl && photoView != null) {
            GlideUtil.load(mContext, photoView, headerUrl, photoView.getDrawable());
        }
    }

    private void uploadImage(final String path) {
        // The upload request takes a list of paths, so the single cropped file is wrapped in a
        // one-element list.
        List<String> list = new ArrayList<>();
        list.add(path);
        progressDlg.show();
        NoHttpUtil.sendRequest(new UploadImgFileWithoutMarkRequest(mContext, list, new SimpleApiListener<ImgUrlBean>() {

            @Override
            public void onSuccess(HttpResult<ImgUrlBean> response) {
                // The server's URL is saved to user info, but the screen and the refresh event
                // switch to the local path.
                UserInfoUtil.saveHeadImg(response.getResult().getUrl());
                headerUrl = path;
                loadAvatar();
                postHeaderRefreshEvent();
            }

            @Override
            public void onFinish() {
                // Null-checked because onDestroy sets progressDlg to null and the response can
                // arrive after that.
                if (progressDlg != null) {
                    progressDlg.dismiss();
                }
            }

            @Override
            public void onError(Exception e) {
                // A network or transport error shows the generic network-failure message.
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFailed(HttpResult response) {
                // A server-side failure shows the server's own message from the response.
                Util.toastCenter(response.getReInfo());
            }
        }).setSid("1016"));
    }

    private void showSourceDialog(final int requestCode) {
        // The popup has three text items matched by their labels: "拍照" means camera and "相册" means
        // gallery. The third item, "取消", matches neither branch, so choosing it only closes the
        // popup.
        new XPopup.Builder(mActivity)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .asCustom(new BottomListPopup(mActivity, new String[]{"拍照", "相册", "取消"}, new IItemClick() {
                    @Override
                    public void onDisminss() {

                    }

                    @Override
                    public void itemClick(String item) {
                        if ("拍照".equals(item)) {
                            requestPickerPermission(requestCode, true);
                        } else if ("相册".equals(item)) {
                            requestPickerPermission(requestCode, false);
                        }
                    }
                }))
                .show();
    }

    protected final void requestPickerPermission(final int requestCode, final boolean isCamera) {
        // The camera path asks for CAMERA as well as read and write storage, and the gallery path
        // asks for storage only. Both paths reach the same observer.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        Observable<Boolean> observable;
        if (isCamera) {
            observable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            observable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        observable.subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A true value launches the picker with the given request code, so its result
                // comes back in onActivityResult; false shows a toast asking the user to enable
                // permissions.
                if (aBoolean) {
                    buildPictureSelector(isCamera).forResult(requestCode);
                } else {
                    Util.ShowShorttoast(mContext, "请打开手机权限");
                }
            }

            @Override
            public void onError(Throwable e) {
                LogPrintUtil.log("requestPermission onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                LogPrintUtil.log("requestPermission onComplete");
            }
        });
    }

    protected PictureSelectionModel buildPictureSelector(boolean isCamera) {
        // Set before either selector is built; onDestroy resets it.
        UCropActivity.isCropHeader = true;
        PictureSelectionModel selectionModel;
        if (isCamera) {
            // Camera capture uses a fixed square crop frame at a 1:1 ratio, a 600×600 output,
            // rotation disabled and the crop grid hidden.
            selectionModel = PictureSelector.create(ReplaceAvatarAcitvity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .rotateEnabled(false)
                    .enableCrop(true)
                    .withAspectRatio(1, 1)
                    .cropWH(600, 600)
                    .showCropGrid(false)
                    .freeStyleCropEnabled(false);
        } else {
            // The gallery uses single selection with no camera tile and a four-column grid, and
            // applies the same square 600×600 crop as the camera path.
            selectionModel = PictureSelector.create(ReplaceAvatarAcitvity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .rotateEnabled(false)
                    .maxSelectNum(1)
                    .isCamera(false)
                    .enableCrop(true)
                    .imageSpanCount(4).selectionMode(PictureConfig.SINGLE)
                    .withAspectRatio(1, 1)
                    .cropWH(600, 600)
                    .showCropGrid(false)
                    .freeStyleCropEnabled(false);
        }
        return selectionModel;
    }
}
