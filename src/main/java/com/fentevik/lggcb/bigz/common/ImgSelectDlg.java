/*
 * Bottom-sheet dialog with three buttons: take a photo, pick images from the gallery, or cancel.
 * Each button click in onClick dismisses the dialog. The two picking buttons first launch
 * PictureSelector for images only, loading previews through GlideImageEngine and finishing with
 * request code 188, which the host must handle in its own result callback. The fromActivity flag
 * set by the static factories decides whether the picker is started from the activity or from the
 * fragment, and so which of them receives that result.
 */
package com.fentevik.lggcb.bigz.common;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalbetro.newland.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.util.GlideImageEngine;

public class ImgSelectDlg extends BaseBottomDialog implements View.OnClickListener {

    private Activity activity;
    private Fragment fragment;
    private boolean fromActivity;
    private int maxSelectNum;

    public ImgSelectDlg(@NonNull Activity activity, Fragment fragment, boolean fromActivity, int maxSelectNum) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.fromActivity = fromActivity;
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * Chooses which host starts the picker and so gets the 188 result; obtainFromFragment sets
     * fromActivity false, while obtainFromActivity leaves the fragment null and never uses it.
     */
    private PictureSelector createPictureSelector() {
        return fromActivity ? PictureSelector.create(activity) : PictureSelector.create(fragment);
    }

    public static ImgSelectDlg obtainFromActivity(Activity activity, int maxSelectNum) {
        return new ImgSelectDlg(activity, null, true, maxSelectNum);
    }

    public static ImgSelectDlg obtainFromFragment(Activity activity, Fragment fragment, int maxSelectNum) {
        return new ImgSelectDlg(activity, fragment, false, maxSelectNum);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.take_photo_btn).setOnClickListener(this);
        findViewById(R.id.pic_sel_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.img_select_dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo_btn:
                createPictureSelector()
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(new GlideImageEngine())
                        .forResult(188);
                dismiss();
                break;
            case R.id.pic_sel_btn:
                createPictureSelector().openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideImageEngine())
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .forResult(188);
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
        // Tracking runs after every branch, including cancel and any unmatched id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
