// Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Location client over a stand-in device. The device reports the point held in the system
 * properties {@code newland.location.lat}, {@code newland.location.lng},
 * {@code newland.location.address} and {@code newland.location.cityCode}; without them it reports a
 * fixed point in central Beijing, an empty address and no city code. Fixes reach the listener on the main thread.
 */
public class AMapLocationClient {

    static final String PROP_LAT = "newland.location.lat";
    static final String PROP_LNG = "newland.location.lng";
    static final String PROP_ADDRESS = "newland.location.address";
    static final String PROP_CITY_CODE = "newland.location.cityCode";
    static final double DEFAULT_LAT = 39.908722;
    static final double DEFAULT_LNG = 116.397499;

    /** Error code for a start after the user refused the privacy terms. */
    static final int ERROR_PRIVACY = 555570;
    private static final long REPEAT_INTERVAL_MS = 2000;

    /** Null until the app reports a decision; only an explicit refusal blocks location. */
    private static Boolean privacyAgreed;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) {
                return;
            }
            AMapLocation location = readDevice();
            if (option.isOnceLocation() || location.getErrorCode() != 0) {
                started = false;
            } else {
                mainHandler.postDelayed(this, REPEAT_INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /** That the privacy terms were shown; only the user's answer (updatePrivacyAgree) matters here. */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed || started) {
            return;
        }
        started = true;
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private static synchronized boolean privacyRefused() {
        return Boolean.FALSE.equals(privacyAgreed);
    }

    private AMapLocation readDevice() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (privacyRefused()) {
            location.setErrorCode(ERROR_PRIVACY);
            location.setErrorInfo("privacy terms not agreed");
            return location;
        }
        location.setLatitude(readCoordinate(PROP_LAT, DEFAULT_LAT));
        location.setLongitude(readCoordinate(PROP_LNG, DEFAULT_LNG));
        location.setAddress(System.getProperty(PROP_ADDRESS, ""));
        location.setCityCode(System.getProperty(PROP_CITY_CODE, ""));
        location.setErrorCode(0);
        return location;
    }

    private static double readCoordinate(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
