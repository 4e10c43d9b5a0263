// Stand-in for the Tencent X5 web view SDK's SslError (library not served); stands for the android.net.http.SslError of a failed TLS check.
package com.tencent.smtt.export.external.interfaces;

/**
 * A certificate error met while loading a resource. The app reads none of its details.
 */
public interface SslError {
}
