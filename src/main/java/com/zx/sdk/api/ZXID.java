/*
 * Holds an identifier parsed from a JSON string with zid and aids fields, exposing the zid, its
 * version prefix, an expiry in milliseconds and the aids as a JSONObject. Instances are created
 * only through fromString, because the constructor and the setters for value, version and expiry
 * are private.
 */
package com.zx.sdk.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zx.sdk.util.FileLogger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 安全环境唯一标识
 */
public class ZXID implements Serializable {
    private String data;
    private long expiredTime;
    private String value;
    private String version;

    private ZXID() {}

    private void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    private void setValue(String value) {
        this.value = value;
    }

    private void setVersion(String version) {
        this.version = version;
    }
    public void setData(String data) {
        this.data = data;
    }

    public JSONObject getAids() {
        JSONObject aids = new JSONObject();
        try {
            // Returns an empty JSONObject when data is empty or not valid JSON, never null.
            if (!TextUtils.isEmpty(data)) {
                aids = new JSONObject(data);
            }
        } catch (Exception e) {
            FileLogger.logDebugError(e);
        }
        return aids;
    }
    public long getExpiredTime() {
        return expiredTime;
    }
    public String getValue() {
        return value;
    }
    public String getVersion() {
        return version;
    }
    public boolean isExpired() {
        // expiredTime is stored in milliseconds
        return System.currentTimeMillis() >= expiredTime;
    }

    @NonNull
    @Override
    public String toString() {
        // A null value prints as the empty string.
        return getValue() != null ? getValue() : "";
    }

    public static ZXID fromString(String value) {
        // Null or empty input yields null rather than an empty instance.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        ZXID zxId = new ZXID();
        try {
            JSONObject jsonObject = new JSONObject(value);
            zxId.setData(jsonObject.optString("aids"));
            zxId.setValue(jsonObject.optString("zid"));
            // zid has the form "<version>-<expiry in seconds>"
            String[] pair = jsonObject.optString("zid").split("-");
            zxId.setVersion(pair[0]);
            zxId.setExpiredTime(Long.parseLong(pair[1]) * 1000);
        } catch (Exception e) {
            FileLogger.logDebugError(e);
        }
        return zxId;
    }

}
