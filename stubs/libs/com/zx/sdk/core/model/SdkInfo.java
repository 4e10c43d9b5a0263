// Stand-in for the ZX device-id SDK's SdkInfo (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the SDK knows of the device and the app it runs in.
 */
public final class SdkInfo {

    public String packageName;
    public String appName;
    /** MD5 of the app's signing certificate, hex; null when it could not be read. */
    public String signatureMd5;
    public String brand;
    public String model;
    public String manufacturer;
    public String hardware;
    public String board;
    /** Supported ABIs, each followed by a comma. */
    public String abis;
    public String language;
    public String country;
    public int sdkInt;
    /** Settings.Secure.ANDROID_ID, or the SDK's install id where the device gives none. */
    public String deviceKey;

    /**
     * The facts as JSON, without the device key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packageName", packageName);
        json.put("appName", appName);
        json.put("signatureMd5", signatureMd5);
        json.put("brand", brand);
        json.put("model", model);
        json.put("manufacturer", manufacturer);
        json.put("hardware", hardware);
        json.put("board", board);
        json.put("abis", abis);
        json.put("language", language);
        json.put("country", country);
        json.put("sdkInt", sdkInt);
        return json;
    }
}
