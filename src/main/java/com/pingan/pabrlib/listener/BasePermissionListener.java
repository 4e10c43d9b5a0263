/*
 * Base PermissionListener whose denied and cancelled callbacks do nothing, so a subclass overrides
 * only the outcomes it cares about.
 */
package com.pingan.pabrlib.listener;

import com.rs.permission.listener.PermissionListener;

import java.util.List;

public class BasePermissionListener implements PermissionListener {
    @Override
    public native void onGranted();

    @Override
    public void onDenied(List<String> deniedPermissions) {

    }

    @Override
    public void onCancel(List<String> unAuthorizedPermissions) {

    }
}
