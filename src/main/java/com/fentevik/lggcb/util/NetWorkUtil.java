package com.fentevik.lggcb.util;

import android.os.Build;

import com.fentevik.lggcb.App;

/**
 * 网络状态与设备描述，随请求和埋点上报
 */
public class NetWorkUtil {

    /**
     * 当前联网方式: NONE, WIFI, 2G, 3G, 4G, 5G or OTHER, as the msutils NetWorkUtil names it for the app.
     */
    public static String getNetInfo() {
        return com.zenvovex.msutils.common.NetWorkUtil.getNetInfo(App.getInstance());
    }

    /**
     * 设备描述, e.g. "Xiaomi;MI 8;Android 10;API 29".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";Android " + Build.VERSION.RELEASE
                + ";API " + Build.VERSION.SDK_INT;
    }
}
