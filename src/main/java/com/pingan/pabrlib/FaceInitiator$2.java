/*
 * Permission action that continues to FaceInitiator.init with the Activity held by the weak
 * reference.
 */
package com.pingan.pabrlib;

import android.app.Activity;

import com.rs.permission.Action;

import java.lang.ref.WeakReference;
import java.util.List;

// Created from native code by this name, so the name must stay.
class FaceInitiator$2 implements Action<List<String>> {


    final FaceInitiator faceInitiator;
    final WeakReference activityReference;

    FaceInitiator$2(FaceInitiator faceInitiator, WeakReference activityReference) {
        this.faceInitiator = faceInitiator;
        this.activityReference = activityReference;
    }

    @Override
    public void onAction(List<String> permissions) {

        // If the Activity has already been collected, nothing happens and no callback reaches the
        // caller.
        if (activityReference.get() != null) {
            faceInitiator.init((Activity) activityReference.get());
        }
    }
}
