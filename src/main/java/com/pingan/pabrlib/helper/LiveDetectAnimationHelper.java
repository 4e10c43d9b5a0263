package com.pingan.pabrlib.helper;

import android.view.View;

import com.pingan.pabrlib.event.LiveDetectAnimationEvent;

/**
 * Animates the action hint of a liveness check with one or two actions: the hint view pulses when
 * an action is asked for and hides when none is.
 */
public class LiveDetectAnimationHelper {

    private static final long PULSE_MILLIS = 300;

    private final View hintView;

    public LiveDetectAnimationHelper(View hintView) {
        this.hintView = hintView;
    }

    public void onLiveDetectAnimationEvent(LiveDetectAnimationEvent event) {
        if (hintView == null) {
            return;
        }
        hintView.animate().cancel();
        if (event == null || event.action == null) {
            hintView.setVisibility(View.GONE);
            return;
        }
        hintView.setVisibility(View.VISIBLE);
        hintView.setScaleX(0.8f);
        hintView.setScaleY(0.8f);
        hintView.setAlpha(0.5f);
        hintView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(PULSE_MILLIS).start();
    }
}
