/*
 * Holds an optional CameraCallBack. Each show creates a new CameraDialogFragment, passes it the
 * callback if one was set, and shows it under the tag "camera", replacing the fragment held
 * before.
 */
package com.zenvovex.shoot.continuation;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

/**
 * <p>
 * 功能描述：通过Dialog的形式，拍取照片
 * <p>
 */
public class CameraDialogBuilder {

    private CameraCallBack callBack;
    private CameraDialogFragment dialogFragment;

    public CameraDialogBuilder setCallBack(CameraCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        dialogFragment = new CameraDialogFragment();
        if (callBack != null) dialogFragment.setCallBack(callBack);
        dialogFragment.show(fragmentManager, "camera");
    }

    public interface CameraCallBack {
        /**
         * Receives the bitmap the user accepted with the confirm button.
         */
        void takePhotoResult(Bitmap bitmap);
    }

}
