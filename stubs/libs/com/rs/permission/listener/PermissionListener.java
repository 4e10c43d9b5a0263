// Stand-in for the com.rs.permission library, which no registry here serves.
package com.rs.permission.listener;

import java.util.List;

/**
 * Outcome of a permission request: all granted, some denied, or the request given up.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);

    void onCancel(List<String> unAuthorizedPermissions);
}
