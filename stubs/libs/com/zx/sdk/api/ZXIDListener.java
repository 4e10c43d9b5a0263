// Stand-in for the ZX device-id SDK's ZXIDListener (library not served): the SDK's own core and API around the app's com.zx.sdk sources; the id is made on the device, nothing is sent.
package com.zx.sdk.api;

/**
 * Receives the result of {@link ZXManager#getZXID(ZXIDListener)} on the main thread.
 */
public interface ZXIDListener {

    /**
     * @param zxid the current id; null when the SDK answered without one
     */
    void onSuccess(ZXID zxid);

    /**
     * @param code the SDK's error code (10000 for a failed start)
     * @param msg  what went wrong
     */
    void onFailed(int code, String msg);
}
