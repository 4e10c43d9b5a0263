// Stand-in for the Tencent X5 web view SDK's PermissionRequest (library not served); answers android.webkit.PermissionRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * A page's request for protected resources such as the camera or the microphone.
 */
public interface PermissionRequest {

    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
