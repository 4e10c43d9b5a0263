package com.fentevik.lggcb.views;

import android.content.Context;

/**
 * Title, tip and confirm/cancel dialog with the optional "don't remind again" check row. It is
 * the CommonDialog look and behaviour; its listener types are CommonDialog's.
 */
public class HybCommonDialog extends CommonDialog {

    public HybCommonDialog(Context context, String title, String tips, IDialogListener listener) {
        super(context, title, tips, listener);
    }
}
