// Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves.
package com.amap.api.location;

/**
 * Receives the fixes of an {@link AMapLocationClient}, on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
