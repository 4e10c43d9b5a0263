// Stand-in for the Tencent X5 web view SDK's WebView (library not served): a FrameLayout around an android.webkit.WebView, which does the work.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.Map;

/**
 * A web view. The page lives in an android.webkit.WebView child (see {@link #getView()}); the
 * X5-typed clients set here hear that view's callbacks.
 */
public class WebView extends FrameLayout {

    private final EngineView engine;
    private WebSettings settings;
    private final IX5WebViewExtension extension = new IX5WebViewExtension() {
        @Override
        public void snapshotWholePage(Canvas canvas, boolean option1, boolean option2) {
            // A web view draws its content at page coordinates, the visible part at its scroll offset.
            engine.draw(canvas);
        }
    };

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null, false);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr, null, privateBrowsing);
    }

    /**
     * @param javaScriptInterfaces objects added to the page under their map keys
     * @param privateBrowsing      handed to android.webkit.WebView, which no longer supports it
     */
    @SuppressWarnings("deprecation")
    public WebView(Context context, AttributeSet attrs, int defStyleAttr,
                   Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr);
        engine = privateBrowsing ? new EngineView(context, true) : new EngineView(context);
        addView(engine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (javaScriptInterfaces != null) {
            for (Map.Entry<String, Object> entry : javaScriptInterfaces.entrySet()) {
                engine.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * The android.webkit.WebView that shows the page.
     */
    public View getView() {
        return engine;
    }

    /**
     * Engine extras; always present since the page runs in the system engine.
     */
    public IX5WebViewExtension getX5WebViewExtension() {
        // Never null in this stub, unlike the X5 SDK, which returns null when the page runs on the
        // system engine instead of the X5 core.
        return extension;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(engine.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    public void reload() {
        engine.reload();
    }

    public String getUrl() {
        return engine.getUrl();
    }

    public int getProgress() {
        return engine.getProgress();
    }

    public boolean canGoBack() {
        return engine.canGoBack();
    }

    public void goBack() {
        engine.goBack();
    }

    public void clearHistory() {
        engine.clearHistory();
    }

    /**
     * Runs the script in the page; the callback, if any, hears its result as JSON.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        engine.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        engine.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        engine.removeJavascriptInterface(name);
    }

    /**
     * Releases the engine view; the web view is unusable afterwards.
     */
    public void destroy() {
        removeView(engine);
        engine.destroy();
    }

    /**
     * Removes the views the page added to the engine view, not the engine view itself.
     */
    @Override
    public void removeAllViews() {
        engine.removeAllViews();
    }

    /**
     * Sets the colour under the page as well as this view's.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        engine.setBackgroundColor(color);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return engine.horizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollRange() {
        return engine.verticalScrollRange();
    }

    /**
     * Page height in page pixels.
     */
    public int getContentHeight() {
        return engine.getContentHeight();
    }

    /**
     * Page width in page pixels: the scroll range undone by the zoom.
     */
    public int getContentWidth() {
        float scale = getScale();
        int range = engine.horizontalScrollRange();
        return scale > 0 ? Math.round(range / scale) : range;
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return engine.getScale();
    }

    @SuppressWarnings("deprecation")
    public Picture capturePicture() {
        return engine.capturePicture();
    }

    /**
     * Null hands link clicks to other apps, as a bare android.webkit.WebView does.
     */
    public void setWebViewClient(final WebViewClient client) {
        // Only the callbacks overridden below reach the client; the engine's other client
        // callbacks keep android.webkit's defaults, whereas the X5 SDK hands more of them on to
        // its client.
        engine.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(WebView.this, wrap(request));
            }

            // android.webkit calls this for main-frame failures only.
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                client.onReceivedHttpError(WebView.this, wrap(request),
                        new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                                errorResponse.getMimeType(), errorResponse.getEncoding(),
                                errorResponse.getStatusCode(), errorResponse.getReasonPhrase(),
                                errorResponse.getResponseHeaders(), errorResponse.getData()));
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                           SslError error) {
                // The SslError handed on is empty and carries none of the android.webkit error's
                // details, unlike the X5 SDK's SslError, which gives the primary error, the URL
                // and the certificate.
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new com.tencent.smtt.export.external.interfaces.SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only the callbacks overridden below reach the client, and the others keep
        // android.webkit's defaults; the X5 SDK also hands on callbacks such as onJsConfirm and
        // onShowCustomView.
        engine.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onConsoleMessage(final android.webkit.ConsoleMessage message) {
                return client.onConsoleMessage(new ConsoleMessage() {
                    @Override
                    public String message() {
                        return message.message();
                    }

                    @Override
                    public String sourceId() {
                        return message.sourceId();
                    }

                    @Override
                    public int lineNumber() {
                        return message.lineNumber();
                    }
                });
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           final GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                    @Override
                    public void invoke(String requestOrigin, boolean allow, boolean retain) {
                        callback.invoke(requestOrigin, allow, retain);
                    }
                });
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                                     android.webkit.JsResult result) {
                // The JsResult given to the client has no confirm or cancel, unlike the X5 SDK's
                // JsResult, and the android.webkit result is not handed on with it.
                return client.onJsAlert(WebView.this, url, message, new JsResult() {
                });
            }

            @Override
            public void onPermissionRequest(final android.webkit.PermissionRequest request) {
                client.onPermissionRequest(new PermissionRequest() {
                    @Override
                    public Uri getOrigin() {
                        return request.getOrigin();
                    }

                    @Override
                    public String[] getResources() {
                        return request.getResources();
                    }

                    @Override
                    public void grant(String[] resources) {
                        request.grant(resources);
                    }

                    @Override
                    public void deny() {
                        request.deny();
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view,
                                             final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The FileChooserParams handed on is empty, unlike the X5 SDK's, which gives the
                // chooser mode and accept types and can create the chooser intent.
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams() {
                });
            }
        });
    }

    private static com.tencent.smtt.export.external.interfaces.WebResourceRequest wrap(final WebResourceRequest request) {
        return new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }

    /**
     * The engine view; it reports its scrolling as this web view's, so subclasses overriding
     * onScrollChanged hear the page scroll.
     */
    private final class EngineView extends android.webkit.WebView {

        EngineView(Context context) {
            super(context);
        }

        @SuppressWarnings("deprecation")
        EngineView(Context context, boolean privateBrowsing) {
            super(context, null, android.R.attr.webViewStyle, privateBrowsing);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }

        int horizontalScrollRange() {
            return computeHorizontalScrollRange();
        }

        int verticalScrollRange() {
            return computeVerticalScrollRange();
        }
    }
}
