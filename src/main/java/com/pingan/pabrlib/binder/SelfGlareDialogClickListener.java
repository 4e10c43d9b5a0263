/*
 * Listener for the confirm button of the ambient-light dialog built in
 * SelfGlareBinder.showEnvLightTip; it keeps a reference to that binder.
 */
package com.pingan.pabrlib.binder;

import android.content.DialogInterface;

/**
 * 环境光提示弹窗点击事件
 */
class SelfGlareDialogClickListener implements DialogInterface.OnClickListener {
    final SelfGlareBinder binder;

    SelfGlareDialogClickListener(SelfGlareBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
