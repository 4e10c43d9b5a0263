/*
 * Public entry point: init builds a DeviceConfig from the given values, registers a DeviceApi with
 * HttpHelper and starts the ZXID and device-ID flow in LgDevice, which reports to the listener.
 * getLgId reads the stored device ID through SpUtils without starting any request.
 */
package com.zenvovex.deviceid;

import android.content.Context;

import com.zenvovex.deviceid.utils.SpUtils;

public class LgId {
    private static volatile LgId instance;
    DeviceApi deviceApi;

    private LgId() {

    }

    /**
     * Lazily creates the shared instance. The null check is repeated inside the lock.
     */
    public static LgId getInstance() {
        if (instance == null) {
            synchronized (LgId.class) {
                if (instance == null) {
                    instance = new LgId();
                }
            }
        }
        return instance;
    }

    public static String getLgId(Context context) {
        return SpUtils.getLgId(context);
    }

    /**
     * Each call creates a new DeviceApi that replaces the one HttpHelper uses, and starts another
     * ID flow.
     */
    public void init(Context context, String flavor, String appName, String oaid, String umid, String utdid, LgIdListener listener) {
        DeviceConfig.Builder builder = new DeviceConfig.Builder();
        builder.setOaid(oaid);
        builder.setUmid(umid);
        builder.setUtdid(utdid);
        builder.setFlavor(flavor);
        builder.setAppName(appName);
        deviceApi = new DeviceApi();
        deviceApi.init(context, builder.build());
        LgDevice.initZxid(context,listener);
    }
    /**
     * Same as the other init, but utdid keeps the Builder's empty-string default.
     */
    public void init(Context context, String flavor, String appName, String oaid, String umid,LgIdListener listener) {
        DeviceConfig.Builder builder = new DeviceConfig.Builder();
        builder.setOaid(oaid);
        builder.setUmid(umid);
        builder.setFlavor(flavor);
        builder.setAppName(appName);
        deviceApi = new DeviceApi();
        deviceApi.init(context, builder.build());
        LgDevice.initZxid(context,listener);
    }
}
