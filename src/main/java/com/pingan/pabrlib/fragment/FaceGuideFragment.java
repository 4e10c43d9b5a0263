package com.pingan.pabrlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.pabrlib.EventId;
import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.activity.FaceDetectImp;
import com.pingan.pabrlib.base.BindingFragment;
import com.pingan.pabrlib.binder.CompositeBinder;
import com.pingan.pabrlib.binder.GuideBinder;
import com.pingan.pabrlib.helper.EventManager;
import com.pingan.pabrlib.interf.OnGuidePageListener;
import com.pingan.pabrlib.model.FaceDetectConfig;

/**
 * The guide shown before detection. Start opens the detection page with the config the guide's
 * intent carries (FaceDetectImp.CONFIG) and closes the guide; without a config it only closes the
 * guide. Back ends the session as canceled by the user.
 */
public class FaceGuideFragment extends BindingFragment implements OnGuidePageListener {

    private static final String ARG_INTENT = "intent";

    public FaceGuideFragment() {
    }

    public FaceGuideFragment(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INTENT, intent);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pabr_ac_face_guide;
    }

    @Override
    protected void updatePresenters() {
        // the guide has no presenter
    }

    @Override
    protected void prepareBinder(View view, CompositeBinder binder) {
        binder.add(new GuideBinder(requireActivity(), view, FaceInitiator.getInstance().getFaceParam(), this));
    }

    /**
     * Back key of the guide page.
     */
    public void onBackPress() {
        onBackClick();
    }

    @Override
    public void onBackClick() {
        EventManager.getInstance().onEvent(EventId.CANCELED, "guide page back");
        EventManager.getInstance().onFailed(EventId.CANCELED,
                FaceDetectionApplication.getContext().getString(R.string.pabr_facerec_fail));
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onStartClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = getArguments() == null ? null : (Intent) getArguments().getParcelable(ARG_INTENT);
        FaceDetectConfig config = intent == null ? null : (FaceDetectConfig) intent.getParcelableExtra(FaceDetectImp.CONFIG);
        if (config != null) {
            FaceDetectImp.start(activity, config);
        }
        activity.finish();
    }
}
