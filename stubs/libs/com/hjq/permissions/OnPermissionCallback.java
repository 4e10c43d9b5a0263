// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of {@link XXPermissions#request}. When only some permissions are granted, onGranted
 * (with all = false) comes first, then onDenied.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the granted ones
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied ones
     * @param never       true when one of them was denied for good (the system no longer asks)
     */
    void onDenied(List<String> permissions, boolean never);
}
