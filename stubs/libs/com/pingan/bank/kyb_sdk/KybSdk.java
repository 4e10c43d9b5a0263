// Stand-in for the receive-money SDK (com.pingan.bank.kyb_sdk), which no registry here serves.
package com.pingan.bank.kyb_sdk;

import android.content.Context;
import android.util.Log;

import com.pingan.bank.kyb_sdk.bean.KybStatusInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the receive-money service. The service itself is not part of this build: starting it
 * answers on the EventBus channel the host listens on with a KybStatusInfo whose status is
 * "error" and whose message says the service is not available.
 */
public class KybSdk {

    private static final String TAG = "KybSdk";

    private static final String NOT_AVAILABLE = "receive-money service is not available in this build";

    private KybSdk() {
    }

    /**
     * Would open the service's page at url; posts a KybStatusInfo whose data is
     * {"status":"error","data":"","msg":...} instead.
     */
    public static void startWithYunReceiveMoney(Context context, String url) {
        Log.w(TAG, NOT_AVAILABLE + ", not opening " + url);
        JSONObject status = new JSONObject();
        try {
            status.put("status", "error");
            status.put("data", "");
            status.put("msg", NOT_AVAILABLE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        EventBus.getDefault().post(new KybStatusInfo(status.toString()));
    }

    /**
     * The host's answer to a KybCallStatusInfo, meant for the service's page. No such page is
     * open without the service, so the answer is handed straight on as the service's status: a
     * KybStatusInfo whose data is the answer's text.
     */
    public static void hostCallbackH5(JSONObject result) {
        Log.i(TAG, "no service page, the host's answer becomes the status: " + result);
        EventBus.getDefault().post(new KybStatusInfo(result.toString()));
    }
}
