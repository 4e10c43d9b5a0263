// Stand-in for the Tencent X5 web view SDK's WebChromeClient (library not served); the web view calls it from the android.webkit.WebChromeClient it sets on its engine view.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

/**
 * Hears what a page asks of the browser around it; the defaults behave like android.webkit's.
 */
public class WebChromeClient {

    /**
     * The parameters of a file chooser the page opened. The app reads none of them.
     */
    public abstract static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * @return true when the message was handled and the engine need not log it
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /**
     * Gives no answer; the page waits until the callback is invoked.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    /**
     * @return true when the app shows the alert itself; false lets the engine show it
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Denies the request, as android.webkit does by default.
     */
    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    /**
     * The single-file chooser of older engines. Without a chooser the page hears that no file
     * was picked.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * @return true when the app shows a chooser and answers the callback; false cancels it
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
