/*
 * Permission action that receives the list of refused permissions. It opens PermissionTipActivity
 * with that list, then reports an event and init failure 90010 through EventManager.
 */
package com.pingan.pabrlib;

import android.Manifest;
import android.app.Activity;

import com.pingan.pabrlib.activity.PermissionTipActivity;
import com.pingan.pabrlib.helper.EventManager;
import com.rs.permission.Action;

import java.util.List;

// Created from native code by this name, so the name must stay.
class FaceInitiator$1 implements Action<List<String>> {


    final Activity context;
    final FaceInitiator faceInitiator;

    FaceInitiator$1(FaceInitiator faceInitiator, Activity activity) {
        this.faceInitiator = faceInitiator;
        this.context = activity;
    }


    @Override
    public void onAction(List<String> permissions) {

        // toArray with an empty array allocates a String array of the right size.
        PermissionTipActivity.start(context, permissions.toArray(new String[0]));

        // The camera takes precedence: when both camera and storage are refused, only the camera
        // event and message are reported.
        if (permissions.contains(Manifest.permission.CAMERA)) {

            //用户未授予相机权限
            EventManager.getInstance().onEvent(EventId.CAMERA, " onDenied");
            EventManager.getInstance().onInitFailed("90010", "请授权相机权限后重试");

        } else {

            //用户未授予读写权限
            EventManager.getInstance().onEvent(EventId.WRITE_SDCARD, " onDenied");
            EventManager.getInstance().onInitFailed("90010", "请授权读写手机存储权限后重试");
        }


    }
}
