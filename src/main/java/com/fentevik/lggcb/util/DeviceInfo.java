/*
 * Holds device identifiers as public string fields in one lazily built instance; construction
 * loads umid from preferences and copies it into App.imsi.
 */
package com.fentevik.lggcb.util;

import com.fentevik.lggcb.App;

public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    /**
     * Class loading builds the instance on the first getInstance call, which the JVM makes
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public static DeviceInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String lgDeviceId = "";
    public String oaid = "";
    public String utdid = "";
    public String zxid = "";
    public String umid = "";

    private DeviceInfo() {
        umid = AppPreference.getString("device_umid");
        App.imsi = umid;
        LogPrintUtil.zhangshi("DeviceInfo umid:"+umid);
    }
}
