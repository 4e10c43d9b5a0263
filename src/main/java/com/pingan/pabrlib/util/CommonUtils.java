package com.pingan.pabrlib.util;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.pabrlib.Constant;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.helper.EventManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    private static final String TAG = "PabrCommonUtils";

    private CommonUtils() {
    }

    /**
     * Ends the session with the manual review's result. RESULT_OK completes it with the bundle as
     * JSON and the encrypted image; any other code fails it with that code.
     */
    public static void callback(int resultCode, Bundle bundle) {
        if (resultCode != Activity.RESULT_OK) {
            EventManager.getInstance().onFailed(String.valueOf(resultCode),
                    FaceDetectionApplication.getContext().getString(R.string.pabr_facerec_fail));
            return;
        }
        JSONObject json = new JSONObject();
        String image = null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    Log.w(TAG, "skipped " + key + ": " + e);
                }
            }
            image = bundle.getString(Constant.EXTRA_KEY_ENCRYPTED_IMAGE_INFO);
        }
        EventManager.getInstance().onComplete(json.toString(), image, 0);
    }
}
