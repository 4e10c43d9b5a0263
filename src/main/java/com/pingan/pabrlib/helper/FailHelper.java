package com.pingan.pabrlib.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.pingan.pabrlib.R;

/**
 * Ends the flow on a failure code from the server or from OCR.
 */
public class FailHelper {

    private static final String SEPARATOR = "&&";

    private FailHelper() {
    }

    /**
     * failure is a code, or "code&&message". It is reported as a failure of the session; without a
     * message the general failure text is used.
     */
    public static void check(Activity activity, String failure) {
        String code = failure == null ? "" : failure;
        String msg = null;
        int at = code.indexOf(SEPARATOR);
        if (at >= 0) {
            msg = code.substring(at + SEPARATOR.length());
            code = code.substring(0, at);
        }
        if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
            msg = activity.getString(R.string.pabr_facerec_fail);
        }
        EventManager.getInstance().onFailed(code, msg);
    }
}
