/*
 * Dialog button listener bound to the PermissionTipActivity it acts on; onClick is implemented
 * natively.
 */
package com.pingan.pabrlib.activity;

import android.content.DialogInterface;

class TipClickListener1 implements DialogInterface.OnClickListener {
    final PermissionTipActivity activity;

    TipClickListener1(final PermissionTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(final DialogInterface dialog, final int which);
}
