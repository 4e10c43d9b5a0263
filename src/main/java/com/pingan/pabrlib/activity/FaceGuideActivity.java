/*
 * Guide screen that hosts a FaceGuideFragment built from the launching Intent. Back presses go to
 * that fragment whenever it exists.
 */
package com.pingan.pabrlib.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.base.BaseFragmentActivity;
import com.pingan.pabrlib.fragment.FaceGuideFragment;

/**
 * 人脸识别引导页
 */
public class FaceGuideActivity extends BaseFragmentActivity {

    FaceGuideFragment faceGuideFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.pabr_ac_face_guide;
    }

    /**
     * If the fragment class cannot be loaded, the activity finishes and null is returned.
     * faceGuideFragment then stays null, so onBackPressed falls back to the default handling.
     */
    @Override
    protected Fragment buildContentFragment() {
        try {
            faceGuideFragment = new FaceGuideFragment(getIntent());
        } catch (NoClassDefFoundError noClassDefFoundError) {
            finish();
        }
        return faceGuideFragment;
    }

    @Override
    public void onBackPressed() {
        if (faceGuideFragment != null) {
            faceGuideFragment.onBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }
}
