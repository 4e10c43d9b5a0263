/*
 * Lets a page obtain images through the picture selector, from either the camera or the gallery,
 * with crop, compression, count and size limits taken from a ChoosePhotoParam. request picks the
 * source from the param, onPicClick asks through RxPermissions for storage permissions (plus
 * camera permission for the camera), and only once they are granted does createPicSelModel build
 * the selector and start it with forResult, so chosen images are delivered to whichever host
 * started the selector, keyed by the request code. The isFragment flag decides whether the
 * selector is bound to the fragment or the activity.
 */
package com.fentevik.lggcb.webview.js.util;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.fentevik.lggcb.permissions.RxPermissions;
import com.fentevik.lggcb.util.GlideImageEngine;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.webview.js.bean.ChoosePhotoParam;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * h5拉起系统拍照或者相册获取图片
 */
public class GetPhotosHelper {
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * When true, mFragment must be non-null because the selector is created from it; mActivity is
     * used for permissions and toasts in either case.
     */
    private boolean isFragment;

    private ChoosePhotoParam param;

    public GetPhotosHelper(Activity activity, Fragment fragment, boolean isFragment, ChoosePhotoParam choosePhotoParam) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.isFragment = isFragment;
        this.param = choosePhotoParam;
    }

    /**
     * 多选
     */
    protected PictureSelectionModel createPicSelModel(boolean isCamera) {
        // The gallery branch allows up to param.getNum() selections in a four-column grid and
        // hides the in-gallery camera entry; the camera branch applies the same count, crop and
        // compression options.
        if (!isCamera) {
            return (isFragment ? PictureSelector.create(mFragment) : PictureSelector.create(mActivity)).openGallery(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .imageSpanCount(4)
                    .isCamera(false)
                    .enableCrop(param.doCut())// 是否裁剪
                    .freeStyleCropEnabled(true)
                    .maxSelectNum(param.getNum())// 最大图片选择数量
                    .compress(param.doCompress())// 是否压缩
                    .minimumCompressSize(param.getIgnoreBySizetoInt())
                    .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        } else {
            return (isFragment ? PictureSelector.create(mFragment) : PictureSelector.create(mActivity)).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.PictureSelector)
                    .imageEngine(new GlideImageEngine())
                    .freeStyleCropEnabled(true)
                    .maxSelectNum(param.getNum())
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
                if (granted) {
                    // The selection model is built only after the grant, so it is configured from
                    // the current param each time.
                    createPicSelModel(isCamera).forResult(requestCode);
                } else {
                    // On a denial no selector is opened, so nothing arrives under the request
                    // code.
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

    public void request(int requestCode) {
        // Any trigger type other than camera falls back to the gallery.
        if (param.isTriggerTypeOpenCamera()) {
            onPicClick(requestCode, true);
        } else {
            //默认openAlbum
            onPicClick(requestCode, false);
        }
    }
}
