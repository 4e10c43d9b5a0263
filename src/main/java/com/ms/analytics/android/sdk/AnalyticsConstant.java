package com.ms.analytics.android.sdk;

/**
 * Values shared by the tracking code for the whole process.
 */
public class AnalyticsConstant {

    /**
     * Id of this app session: a new random value each time tracking starts, sent with every event
     * as ext.openedUniqueId.
     */
    public static String UUID = "";

    /**
     * Directory of the event files waiting for upload. Set by EventTrackDataAPI.startAutoTrack;
     * null until then.
     */
    public static String cachePath;

    private AnalyticsConstant() {
    }
}
