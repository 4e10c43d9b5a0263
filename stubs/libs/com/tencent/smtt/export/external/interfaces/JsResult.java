// Stand-in for the Tencent X5 web view SDK's JsResult (library not served); stands for the android.webkit.JsResult of a JavaScript dialog.
package com.tencent.smtt.export.external.interfaces;

/**
 * The pending answer to a JavaScript alert. The app only hands it back to the base client, which
 * leaves the dialog to the engine.
 */
public interface JsResult {
}
