/*
 * Lets a page get one image from either the camera or the gallery, after the user chooses a source
 * in a bottom list popup. showPicModeDialog shows the choices, and a tap on the camera or gallery
 * item calls onPicClick, which requests storage permissions (plus camera permission for the camera
 * path) through RxPermissions. On a grant, createPicSelModel builds a single-selection picture
 * selector with crop and compression options from SelectPhotoParam and starts it with forResult
 * under the caller's request code. The isFragment flag decides whether the selector is bound to
 * the fragment or the activity.
 */
package com.fentevik.lggcb.webview.js.util;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.lxj.xpopup.XPopup;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.popup.BottomListPopup;
import com.fentevik.lggcb.util.zutil.popup.IItemClick;
import com.fentevik.lggcb.webview.js.bean.SelectPhotoParam;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * h5拉起系统拍照或者相册获取图片
 */
public class SelectPhotoHelper {
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * When true, mFragment must be non-null because the selector is created from it; permissions,
     * toasts and the popup always use mActivity.
     */
    private boolean isFragment;

    private SelectPhotoParam param;

    public SelectPhotoHelper(Activity activity, Fragment fragment, boolean isFragment, SelectPhotoParam selectPhotoParam) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.isFragment = isFragment;
        this.param = selectPhotoParam;
    }

    /**
     * 单选
     */
    protected PictureSelectionModel createPicSelModel(boolean isCamera) {
        // The gallery is fixed to single selection with a maximum of one rather than a count from
        // the param; the camera branch sets no selection count.
        if (!isCamera) {
            return (isFragment ? PictureSelector.create(mFragment) : PictureSelector.create(mActivity)).openGallery(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .selectionMode(1)
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .isCamera(false)
                    .enableCrop(param.doCut())// 是否裁剪
                    .freeStyleCropEnabled(true)
                    .compress(param.doCompress())// 是否压缩
                    .minimumCompressSize(param.getIgnoreBySizetoInt())
                    .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        } else {
            return (isFragment ? PictureSelector.create(mFragment) : PictureSelector.create(mActivity)).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .freeStyleCropEnabled(true)
                    .compress(param.doCompress())// 是否压缩
                    .minimumCompressSize(param.getIgnoreBySizetoInt())
                    .enableCrop(param.doCut())//是否裁剪
                    .showCropGrid(false);
        }
    }

    protected final void onPicClick(final int requestCode, final boolean isCamera) {
        Observable<Boolean> req;
        if (isCamera) {
            req = new RxPermissions(mActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            req = new RxPermissions(mActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        req.subscribe(new Observer<Boolean>() {// 监听所有的事件，以及事件参数的传递
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Boolean granted) {
                // The selector is built only on a grant; a denial shows a toast and opens nothing,
                // so no result arrives under the request code.
                if (granted) {
                    createPicSelModel(isCamera).forResult(requestCode);
                } else {
                    Util.ShowShorttoast(mActivity, "请打开手机权限");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogPrintUtil.log("requestPermission onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                LogPrintUtil.log("requestPermission onComplete");
            }
        });


    }

    public void showPicModeDialog(int requestCode) {
        // Returns without showing anything when there is no activity or it is finishing, since the
        // popup needs a live activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        new XPopup.Builder(mActivity)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .asCustom(new BottomListPopup(mActivity, new String[]{"拍照", "相册", "取消"}, new IItemClick() {
                    @Override
                    public void itemClick(String text) {
                        // Items are matched by their display text, so renaming a label in the
                        // array above requires the same change here; selecting "取消" matches
                        // neither branch and starts nothing.
                        if ("拍照".equals(text)) {
                            onPicClick(requestCode, true);
                        } else if ("相册".equals(text)) {
                            //默认openAlbum
                            onPicClick(requestCode, false);
                        }
                    }

                    @Override
                    public void onDisminss() {

                    }

                })).show();
    }


}
