/*
 * Extends the X5 WebView to serve as the pooled view type and as the bridge delegate. Scroll reads
 * and scrollTo go through getView(), the engine's inner view, instead of this wrapper. Scroll
 * changes are forwarded to one optional listener after the base handling. The delegate methods map
 * directly onto addJavascriptInterface, removeJavascriptInterface and evaluateJavascript.
 */
package com.fentevik.lggcb.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;

import com.jalbetro.android.msjsbridge.core.IWebViewDelegate;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.util.LogPrintUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebViewEx extends WebView implements IWebViewDelegate {

    /**
     * Only one listener is held: each setOnScrollListener call replaces it, and null stops
     * forwarding.
     */
    private IOnScrollChangedListener  mListener ;

    public WebViewEx(Context context) {
        super(context);
    }

    public static interface IOnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw pass, so it logs once per frame.
        LogPrintUtil.thduan("onDraw after");
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);

    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);

    }


    public void setOnScrollListener(IOnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only on API level 22 does this return a context made from an empty Configuration; at any
     * other level the argument comes back unchanged.
     */
    public static Context getFixedContext(Context context) {
        return (Build.VERSION.SDK_INT == 22) ? context.createConfigurationContext(new Configuration()) : context;
    }

    public int getScrollXEx() {
        return getView().getScrollX();
    }

    public int getScrollYEx() {
        return getView().getScrollY();
    }

    /**
     * Writes go to the inner view, the same view getScrollXEx and getScrollYEx read from, so set
     * and read positions agree.
     */
    @Override
    public void scrollTo(int toX, int toY) {
        getView().scrollTo(toX, toY);
    }

    @Override
    public void addJavaScriptDelegate(@Nullable final Object object, @NotNull final String interfaceName) {
        addJavascriptInterface(object, interfaceName);
    }

    @Override
    public void removeJavaScriptDelegate(@NotNull final String interfaceName) {
        removeJavascriptInterface(interfaceName);
    }

    @Override
    public void evaluateJavascriptDelegate(@NotNull String script) {
        // The callback is null, so the script's result is discarded.
        evaluateJavascript(script, null);
    }
}
