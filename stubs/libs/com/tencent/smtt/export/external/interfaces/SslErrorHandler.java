// Stand-in for the Tencent X5 web view SDK's SslErrorHandler (library not served); answers android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

/**
 * Decides whether a load that failed its certificate check goes on.
 */
public interface SslErrorHandler {

    void proceed();

    void cancel();
}
