/*
 * Second dialog button listener for PermissionTipActivity, holding that activity; its onClick is
 * native.
 */
package com.pingan.pabrlib.activity;

import android.content.DialogInterface;

class TipClickListener2 implements DialogInterface.OnClickListener {
    final PermissionTipActivity activity;

    TipClickListener2(final PermissionTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(final DialogInterface dialog, final int which);
}
