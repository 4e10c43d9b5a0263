// Stand-in for the Tencent X5 web view SDK's WebResourceRequest (library not served); the web view fills it from android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/**
 * A request the page makes for a resource.
 */
public interface WebResourceRequest {

    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
