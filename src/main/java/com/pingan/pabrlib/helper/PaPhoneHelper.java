package com.pingan.pabrlib.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.pabrlib.EventId;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.model.ServerResult;

/**
 * Opens the manual review call the service prepared (ServerResult.url).
 */
public class PaPhoneHelper {

    private static final String FAILED_CODE = "100010";

    /**
     * Without an address, or with nothing on the device to open it, the session fails with
     * 100010.
     */
    public void start(Activity activity, ServerResult model) {
        String url = model == null ? null : model.url;
        if (TextUtils.isEmpty(url)) {
            fail(activity, "no review address");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            EventManager.getInstance().onEvent(EventId.PA_PHONE_START, url);
        } catch (ActivityNotFoundException e) {
            fail(activity, "nothing opens " + url);
        }
    }

    private static void fail(Activity activity, String reason) {
        EventManager.getInstance().onEvent(EventId.PA_PHONE_FAILED, reason);
        EventManager.getInstance().onFailed(FAILED_CODE, activity.getString(R.string.pabr_facerec_fail));
    }
}
