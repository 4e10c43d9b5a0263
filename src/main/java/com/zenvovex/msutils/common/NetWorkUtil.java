package com.zenvovex.msutils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Names the current connection for the "netState" fields sent with requests and events.
 */
public class NetWorkUtil {

    private static final String NET_NONE = "NONE";
    private static final String NET_WIFI = "WIFI";
    private static final String NET_2G = "2G";
    private static final String NET_3G = "3G";
    private static final String NET_4G = "4G";
    private static final String NET_5G = "5G";
    /**
     * Any other connection: a cellular generation not listed above, ethernet, and so on.
     */
    private static final String NET_OTHER = "OTHER";

    /**
     * Returns one of the NET_ names. No active connected network, or no way to ask for one, gives
     * NET_NONE. Needs only ACCESS_NETWORK_STATE: the cellular generation comes from the network's
     * subtype, not from the telephony service.
     */
    public static String getNetInfo(Context context) {
        if (context == null) {
            return NET_NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NET_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return mobileGeneration(info.getSubtype());
            }
            return NET_OTHER;
        } catch (Exception e) {
            // A missing permission throws SecurityException.
            e.printStackTrace();
            return NET_NONE;
        }
    }

    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_5G;
            default:
                return NET_OTHER;
        }
    }
}
