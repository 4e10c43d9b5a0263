// Stand-in for the Tencent X5 web view SDK's ValueCallback (library not served); it is an android.webkit.ValueCallback, so it goes to the engine as is.
package com.tencent.smtt.sdk;

/**
 * Receives a value the engine produces later.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
