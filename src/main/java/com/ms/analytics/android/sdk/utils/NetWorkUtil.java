/*
 * Turns the active network reported by ConnectivityManager into one label for the upload.
 * getNetInfo chooses by connection type and, for mobile, passes the radio subtype to
 * mobileGeneration, which groups it into a generation. Nothing is cached; each call reads the
 * current state again.
 */
package com.ms.analytics.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Names the current network for the upload's ext.netState.
 */
public class NetWorkUtil {

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" for another mobile type, "ETHERNET", "NONE" when
     * not connected, or "UNKNOWN" when the state cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getNetInfo(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and no active network are handled alike, so both end as NONE below
            // instead of throwing.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            // Connection types other than Wi-Fi, Ethernet and mobile fall to UNKNOWN, not MOBILE.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ETHERNET";
                case ConnectivityManager.TYPE_MOBILE:
                    return mobileGeneration(info.getSubtype());
                default:
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            // Any failure while reading the state gives UNKNOWN, so callers always receive one of
            // the documented labels.
            return "UNKNOWN";
        }
    }

    /**
     * Maps a TelephonyManager network type to a generation label. For example, NETWORK_TYPE_HSPAP
     * gives 3G, and an unlisted subtype such as NETWORK_TYPE_UNKNOWN gives MOBILE.
     */
    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE here, so it reports as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }
}
