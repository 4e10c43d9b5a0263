// Stand-in for the Tencent X5 web view SDK's GeolocationPermissionsCallback (library not served); answers android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

/**
 * Answers a page's request to read the device location.
 */
public interface GeolocationPermissionsCallback {

    /**
     * @param origin the origin that asked
     * @param allow  whether it may read the location
     * @param retain whether the engine keeps the answer for later requests
     */
    void invoke(String origin, boolean allow, boolean retain);
}
