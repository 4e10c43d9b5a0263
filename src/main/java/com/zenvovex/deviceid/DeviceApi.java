/*
 * Holds the SDK config and the application context, and on init registers itself with the
 * HttpHelper singleton, which reads both when it sends.
 */
package com.zenvovex.deviceid;

import android.content.Context;

public class DeviceApi {


    private DeviceConfig config;
    private Context context;

    public DeviceConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context.getApplicationContext();
    }

    public void init(Context context, DeviceConfig config) {
        this.config = config;
        this.context = context.getApplicationContext();
        // A null config throws here, before registration, so HttpHelper keeps whatever api it had.
        if (config == null) {
            throw new RuntimeException("device id sdk config == null");
        }
        HttpHelper.getInstance().setApi(this);
    }
}
