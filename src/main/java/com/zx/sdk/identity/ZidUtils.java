/*
 * Builds the JSON strings handed to SDK listeners and decides whether a zid has expired from the
 * seconds value after its first dash.
 */
package com.zx.sdk.identity;

import android.text.TextUtils;

import com.zx.sdk.core.config.SdkConfig;
import com.zx.sdk.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZidUtils {

    public static String buildSuccessJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("data", SdkConfig.getZxid());
        return json.toString();
    }

    /**
     * For "abc-1700000000" the end time is 1700000000000 ms, and the zid counts as expired once
     * the current time reaches it.
     */
    public static boolean isZidExpired(String zid) {
        if (TextUtils.isEmpty(zid)) {
            return true;
        }
        try {
            String[] split = zid.split("-");
            // A missing second part or a non-numeric value throws, which the catch below treats as
            // expired.
            long endTime = Long.parseLong(split[1]) * 1000;
            long millis = System.currentTimeMillis();
            return millis >= endTime;
        } catch (Exception e) {
            FileLogger.logDebug("zid判断过期异常:" + zid + ", err :" + e.getMessage());
            return true;
        }
    }

    public static String buildErrorJson(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 10000);
            json.put("message", message);
        } catch (Exception ignore) {
        }
        return json.toString();
    }
}
