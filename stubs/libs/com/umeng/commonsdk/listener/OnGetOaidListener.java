// Stand-in for the Umeng common SDK's OnGetOaidListener (library not served).
package com.umeng.commonsdk.listener;

/**
 * Hears the device's OAID advertising identifier.
 */
public interface OnGetOaidListener {

    /**
     * @param oaid the identifier, or null when the device offers none
     */
    void onGetOaid(String oaid);
}
