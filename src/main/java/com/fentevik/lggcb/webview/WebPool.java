/*
 * Keeps a small pool of preconfigured X5 WebViews so a screen can take one without waiting for it
 * to be built. The private constructor queues five create messages on a Handler, and each message
 * builds a view with createWebview and appends it to the shared list. getWebview takes the head of
 * the list and queues one more create to refill it, or builds a view on the spot when the list is
 * empty. It then points the view's context at the caller's Activity.
 */
package com.fentevik.lggcb.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.smtt.sdk.WebSettings;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;
import java.util.Vector;

public class WebPool {
    private final static int INIT_WEB_COUNT = 5;
    private static final int WORK_REMOVE = 0;
    private static final int WORK_CREATE = 1;
    private final List<WebViewEx> webList;
    /**
     * Static, but assigned in the constructor, so it is bound to the Looper of the thread that
     * first calls getInstance; that thread must have a Looper or the Handler constructor throws.
     */
    private static Handler workHanlder = null;

    /**
     * Holder idiom: the pool is built only on the first getInstance call, and class initialisation
     * ensures this happens once.
     */
    private static class Inner {
        private static final WebPool instance = new WebPool();
    }

    public static WebPool getInstance() {
        return Inner.instance;
    }

    public WebViewEx getWebview(Activity context) {
        long start = System.currentTimeMillis();
        WebViewEx ret = null;
        // True both while the startup messages have not yet run and when the pool has been
        // drained; in either case the view is built synchronously on the caller's thread.
        if (Zutil.isEmpty(webList)) {
            ret = createWebview();
        } else {
            ret = webList.get(0);
            webList.remove(0);
            // Refills the pool: with 5 pooled views, a take leaves 4 and the queued create brings
            // it back to 5 once the Handler runs.
            workHanlder.sendEmptyMessage(WORK_CREATE);
        }
        ((MutableContextWrapper) ret.getContext()).setBaseContext(context);
        LogPrintUtil.webviewImprove("webpool: getWebview:" + (System.currentTimeMillis() - start));
        return ret;
    }

    private WebViewEx createWebview() {
        // 以可替换的 Context 包装 Application, 取出时再换成 Activity
        Context mutableContext = new MutableContextWrapper(App.getInstance());
        WebViewEx webView = new WebViewEx(mutableContext);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setDomStorageEnabled(true);// 开启dom storage API功能
        // Any exception from the cache and database path setup is discarded, so the remaining
        // settings are still applied.
        try {
            //设置缓存目录和dom缓存路径
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(Util.getWebViewCacheDir());
            settings.setDatabaseEnabled(true);//对数据库的访问权限

            settings.setDatabasePath(Util.getWebViewDbDir());
        } catch (Exception e) {
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setSupportZoom(false); // 不支持缩放
        settings.setUseWideViewPort(true); // 扩大比例的缩放
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(2); // 设置缓存形式
        settings.setAllowFileAccess(true);

        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        // Appends app tokens to the engine's default agent, giving
        // "<default>;klb_android;nlm_android;lgxdl_android;".
        settings.setUserAgentString(settings.getUserAgentString() + ";klb_android;nlm_android;lgxdl_android;");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局

        webView.requestFocus();
        //webView properties Webview focus
        webView.requestFocusFromTouch();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setTextZoom(100);
        // The platform constant is used only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Catches Throwable, so an engine without this setter does not abort view creation.
        try {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        } catch (Throwable e) {
        }
        // 设置数据库路径
        String databasePath = App.getInstance().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(databasePath);
        return webView;
    }


    private WebPool() {
        workHanlder = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                long start = System.currentTimeMillis();
                if (webList == null) return false;
                if (msg.what == WORK_CREATE) {
                    webList.add(createWebview());
                    LogPrintUtil.webviewImprove("webpool:webList.size = " + webList.size() + "handler 创建webview:" + (System.currentTimeMillis() - start));
                }
                return false;
            }
        });
        webList = new Vector<>();
        // These messages run only after the current Looper task ends, so a getWebview call made
        // straight after getInstance on the same thread finds an empty list.
        for (int i = 0; i < INIT_WEB_COUNT; i++) {
            workHanlder.sendEmptyMessage(WORK_CREATE);
        }
    }
}
