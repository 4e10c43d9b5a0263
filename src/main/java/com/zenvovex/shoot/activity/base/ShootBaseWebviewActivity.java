/*
 * Hosts one web page in a WebView and links it to native code through a JavaScript interface,
 * while subclasses supply the URL, the tab bar choice and the native work behind each bridge call.
 * onCreate runs a fixed order: bind views, configure the WebView and its two clients, register the
 * bridge, then load the page. Bridge callbacks that answer the page build a javascript: URL naming
 * a page function and load it on the main thread after 300 ms. The host of getPageLoadUrl decides
 * which origins get permission grants and whether the token reply is sent. Load failures swap in a
 * no-data view whose click retries the page.
 */
package com.zenvovex.shoot.activity.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.zenvovex.shoot.R;
import com.zenvovex.shoot.bean.AliCertificationBean;
import com.zenvovex.shoot.bean.ResultPhotoUrlBean;
import com.zenvovex.shoot.bean.TokenInfoBean;
import com.zenvovex.shoot.js.JsShoot;
import com.zenvovex.shoot.util.Util;
import com.zenvovex.shoot.view.ComLoadingView;
import com.zenvovex.shoot.view.ComNoDataView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * Subclasses implement the abstract hooks, and several of them (initAdditionalViews,
 * shouldShowTab, getPageLoadUrl) run inside this onCreate. Any subclass state they need must
 * therefore exist before super.onCreate returns.
 */
public abstract class ShootBaseWebviewActivity extends FragmentActivity implements View.OnClickListener {

    protected WebView myWebView;
    protected TextView mTitle;

    protected ComLoadingView loadingView;
    protected ComNoDataView noDataView;
    protected FrameLayout mWebViewFl;
    protected RelativeLayout rl_back_img;
    protected LinearLayout tab_view;

    /**
     * Set to this at the start of onCreate. The title callback and the bridge use it, so it is
     * null before onCreate.
     */
    protected FragmentActivity mContext;
    /**
     * Holds the raw JSON of the last noticeApp message whose type is neither 11 nor 10. It stays
     * empty until such a message arrives.
     */
    protected String noticeAppInfo = "";

    /**
     * Created in initJsBridge and exposed to page scripts. onActivityResult forwards results to it
     * only when it is non-null.
     */
    protected JsShoot jsShoot;
    protected View rootView;

    /**
     * Routes page loads and turns failures of the main page into the no-data view.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Clears the back history after a 500 ms delay, so back navigation does not return to the
        // failing page. The error view is shown at once.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (myWebView != null) {
                myWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            myWebView.clearHistory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }

            onLoadUrlError();
        }

        // Reacts only when the failing request is the page's own current URL. HTTP errors on
        // sub-resources such as images or scripts leave the page showing.
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.getUrl() != null) {
                String errorUrl = request.getUrl().toString();
                if (!Util.isEmpty(errorUrl)) {
                    errorUrl.contains("favicon");
                }
                if (!Util.isEmpty(errorUrl) && errorUrl.equals(view.getUrl())) {
                    onLoadUrlError();
                }
            }
        }

        // The checks run in a fixed order. A redirect to the current URL reloads without cache,
        // the two marker substrings hand the URL to subclass-opened views, and anything else falls
        // through to default loading.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //当前页面地址值和重定向地址相同时，重新加载页面
            if (!Util.isEmpty(view.getUrl()) && view.getUrl().equals(url)) {
                // Clearing the cache first makes the reload fetch fresh content instead of
                // replaying the same response.
                view.clearCache(true);
                view.reload();
                return true;
            }
            if (url.contains("&NEW_WVW")) {
                openNewWebView(url);
                return true;
            }
            if (url.contains("&NEW_CERTIFICATE_WVW")) {
                openCertificateWebView(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Handles permission prompts, load progress and page titles for the hosted page.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isPageOrigin(String.valueOf(request.getOrigin()))) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress strictly between 0 and 100 updates the tip, so 42 shows the loading text
            // ending in 42%. Reaching 100 hides the loading view, and 0 changes nothing.
            if (newProgress > 0 && newProgress < 100) {
                loadingView.setTip("正在努力加载中..." + newProgress + "%");
            }
            if (newProgress >= 100) {
                loadingView.setVisibility(View.GONE);
            }
        }

        // Skips titles that equal the URL without its scheme, or that contain .html, Error or
        // about. Placeholder titles from raw, failed or blank pages therefore never replace the
        // header.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mContext.isFinishing() || Util.isEmpty(title)) {
                return;
            }
            if (!Util.isEmpty(title) && !Util.isEmpty(view.getUrl())) {
                if (Util.getRemoveHttpUrl(title).equals(Util.getRemoveHttpUrl(view.getUrl()))) {
                    return;
                }
                if (title.contains(".html") || title.contains("Error") || title.contains("about")) {
                    return;
                }
                mTitle.setText(title);
            } else {
                // Reached only when the page URL is empty, because an empty title has already
                // returned above.
                mTitle.setText("认证");
            }
        }
    };

    /**
     * The steps must stay in this order. configureWebView and loadUrl use views bound in initView,
     * and the bridge is registered before the first load so that page can call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.shoot_web_view_activity);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initView();

        configureWebView();

        initJsBridge();

        loadUrl();
    }

    // 是否显示 tab_view
    protected abstract boolean shouldShowTab();

    /**
     * Enables JavaScript and DOM storage, which the bridge-driven page needs, and installs the two
     * clients at the end.
     */
    private void configureWebView() {
        WebSettings webSetting = myWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        try {
            // Kept in a try so an exception from these storage settings does not stop the rest of
            // the configuration.
            webSetting.setAppCacheEnabled(true);
            webSetting.setDatabaseEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE sends each load to the network rather than serving a cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setLoadsImagesAutomatically(true);
        // Appends a marker to the default user agent, so requests from this WebView can be told
        // apart server-side or in page scripts.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + ";lgcertificate_Android;");
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        myWebView.requestFocus();
        myWebView.requestFocusFromTouch();
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 为允许混合内容
            webSetting.setMixedContentMode(0);
        }
        try {
            // Lets media start without a tap. It is wrapped so an exception here does not prevent
            // the clients below from being set.
            myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myWebView.setWebChromeClient(webChromeClient);
        myWebView.setWebViewClient(webViewClient);
    }

    protected abstract void initAdditionalViews();

    /**
     * initAdditionalViews runs after the shared views are bound, so subclasses can use them. It
     * runs before the back click listener is attached.
     */
    private void initView() {

        rootView = findViewById(R.id.root_view);
        tab_view = findViewById(R.id.tab_view);
        mTitle = findViewById(R.id.title);
        rl_back_img = findViewById(R.id.rl_back_img);
        myWebView = findViewById(R.id.webview);
        mWebViewFl = findViewById(R.id.fl_webview);

        loadingView = findViewById(R.id.loading_view);
        noDataView = findViewById(R.id.no_data_view);

        initAdditionalViews();

        rl_back_img.setOnClickListener(this);
    }

    public abstract String getPageLoadUrl();

    /**
     * 加载的页面地址
     */
    private void loadUrl() {
        // Tab visibility is decided before loading. onLoadUrlError forces the tab visible, and its
        // retry restores this same choice.
        if (shouldShowTab()) {
            tab_view.setVisibility(View.VISIBLE);
        } else {
            tab_view.setVisibility(View.GONE);
        }
        myWebView.loadUrl(getPageLoadUrl());
        // Shown after the load starts and hidden by onProgressChanged once progress reaches 100.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * H5和原生JS桥梁
     * 与H5对接API
     */
    protected void initJsBridge() {
        // The second constructor argument is passed as null, and the listener built below receives
        // the page's calls.
        jsShoot = new JsShoot(mContext, null, createJsShootListener());
        // Page scripts reach the bridge under this name on window.
        myWebView.addJavascriptInterface(jsShoot, "AndroidCertificationJs");
    }

    /**
     * 提供给H5的接口
     */
    private JsShoot.IJsShootListener createJsShootListener() {
        // Callbacks with empty bodies accept the page's call and send nothing back.
        return new JsShoot.IJsShootListener() {
            @Override
            public void getSignRequestBody(String jsData, String callBackName) {
            }

            @Override
            public void getSignBody(String jsData) {
                // The subclass builds the body, which is then escaped for a JavaScript string
                // literal so quotes or newlines cannot end the single-quoted argument early. If
                // escaping throws, the posted task loads an empty string instead of the callback.
                String signBody = buildSignBody(jsData);
                String jsStr;
                try {
                    jsStr = "javascript:AppJSApi_BackGetSignBody('" + StringEscapeUtils.escapeEcmaScript(signBody) + "')";
                } catch (Exception e) {
                    e.printStackTrace();
                    jsStr = "";
                }
                final String finalJsStr = jsStr;
                // JavaScript interface methods are called off the UI thread, and the WebView must
                // be driven from the main thread, so the reply is posted to the main looper. Every
                // reply in this listener uses the same 300 ms delay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myWebView != null) {
                            myWebView.loadUrl(finalJsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void finishWebView(final String jsData) {
            }

            @Override
            public void onApplyPermissionBack(final String jsData) {
                //H5申请权限
                final String jsStr = "javascript:AppJSApi_BackH5ApplyPermission('" + jsData + "')";
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myWebView != null) {
                            myWebView.loadUrl(jsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void onJsNameBack(final String jsData) {
            }

            @Override
            public void getTemporaryUserInfo(final String jsData) {
            }

            @Override
            public void getMetaInfo(final String jsData) {
                // If meta info is empty the call ends with a toast, and the page never receives a
                // callback.
                String metaInfo = getMetaInfo2();
                if (TextUtils.isEmpty(metaInfo)) {
                    // 未获取到 metainfo 时提示不支持
                    Toast.makeText(mContext, "暂不支持实人认证", Toast.LENGTH_SHORT).show();
                    return;
                }
                AliCertificationBean bean = new AliCertificationBean();
                bean.setMetaInfo(metaInfo);
                // The info is wrapped in the bean, serialised with fastjson, then escaped, so the
                // page receives a JSON string it can parse.
                final String jsStr = "javascript:AppJSApi_BackMetaInfo('" + StringEscapeUtils.escapeEcmaScript(JSON.toJSONString(bean)) + "')";
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myWebView != null) {
                            myWebView.loadUrl(jsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void aliCertificat(final AliCertificationBean aliCertificationBean) {
                startAliCertification(aliCertificationBean);
            }

            @Override
            public void getDeviceInfo(final String jsData) {
                //获取设备信息
                String deviceInfo = getDeviceInfo2(jsData);
                final String jsStr = "javascript:AppJSApi_BackDeviceInfo('" + deviceInfo + "')";
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myWebView != null) {
                            myWebView.loadUrl(jsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void getTokenNew(final String jsData) {
                //获取token
                String token = getToken();
                TokenInfoBean tokenInfoBean = new TokenInfoBean();
                tokenInfoBean.setToken(token);
                // Serialises the subclass token through TokenInfoBean into the callback argument.
                final String jsStr = "javascript:AppJSApi_BackTokenNew('" + JSON.toJSONString(tokenInfoBean) + "')";
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other replies, delivery is rechecked against the page host
                        // when the task runs. If the WebView has moved to another host during the
                        // delay, the token is not sent.
                        if (myWebView != null && isPageOrigin(myWebView.getUrl())) {
                            myWebView.loadUrl(jsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void saveImage(final String jsData) {
                // 保存图片
                saveImage2(jsData);
            }

            @Override
            public void backUrl(final ResultPhotoUrlBean bean) {
                // 选取图片返回
                final String jsStr = "javascript:AppJSApi_BackSelectPhoto('" + JSON.toJSONString(bean) + "')";
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myWebView != null) {
                            myWebView.loadUrl(jsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void backData(final String jsData) {
                //临时传递数据
                final String jsStr = "javascript:AppJSApi_BackCacheParameter('" + StringEscapeUtils.escapeEcmaScript(jsData) + "')";
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myWebView != null) {
                            myWebView.loadUrl(jsStr);
                        }
                    }
                }, 300);
            }

            @Override
            public void selectAlbum(final String jsData) {
                // 选取相册
                selectAlbum2(jsData);
            }

            @Override
            public void noticeApp(String jsData) {
                // Dispatches on the JSON type field. Type 11 passes the nested jsData string to
                // onNoticeApp, and 10 is dropped. Any other type, including a missing one (read as
                // empty by optString), stores the whole original JSON in noticeAppInfo. Malformed
                // JSON is caught and only printed.
                if (TextUtils.isEmpty(jsData)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsData);
                    String type = jsonObject.optString("type");
                    String jsData1 = jsonObject.optString("jsData");
                    if ("11".equals(type)) {
                        onNoticeApp(jsData1);
                    } else if ("10".equals(type)) {
                        // type 10 不做处理
                    } else {
                        noticeAppInfo = jsData;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Called from the bridge's getSignBody on the bridge thread. Its result is escaped before it
     * reaches the page.
     */
    protected abstract String buildSignBody(String signBodyStr);

    /**
     * Receives only the nested jsData of type 11 notices, as an empty string when that field is
     * absent.
     */
    protected abstract void onNoticeApp(String jsData);

    /**
     * 保存图片
     */
    protected abstract void saveImage2(String jsData);

    /**
     * 选取相册
     */
    protected abstract void selectAlbum2(String jsData);

    /**
     * 设备信息
     */
    protected abstract String getDeviceInfo2(String jsData);

    /**
     * 获取 metainfo
     */
    protected abstract String getMetaInfo2();

    /**
     * 认证
     */
    protected abstract void startAliCertification(AliCertificationBean aliCertificationBean);

    /**
     * Called from getTokenNew on the bridge thread. The value reaches the page only while the
     * WebView is still on the page host.
     */
    protected abstract String getToken();

    private boolean isPageOrigin(String url) {
        String pageUrl = getPageLoadUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * 加载失败时显示无数据页
     */
    private void onLoadUrlError() {
        if (noDataView != null) {
            tab_view.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setListener(new ComNoDataView.INoDataClickListener() {
                @Override
                public void onNoDataClick() {
                    loadingView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    if (shouldShowTab()) {
                        tab_view.setVisibility(View.VISIBLE);
                    } else {
                        tab_view.setVisibility(View.GONE);
                    }
                    myWebView.reload();
                }
            });
        }
    }

    protected abstract void openNewWebView(String url);

    protected abstract void openCertificateWebView(String url);

    /**
     * 加载空白页
     */
    protected void blankWebview() {
        try {
            myWebView.loadUrl("about:blank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a blank page before finishing, so the hosted page stops running while the activity
     * closes.
     */
    @Override
    public void finish() {
        blankWebview();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Passes each result to the bridge after the normal handling, so the bridge can act on results
     * of activities it may have started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (jsShoot != null) {
            jsShoot.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The back button first steps back through WebView history and finishes only when there is
     * none. The tracking call runs for every click, not only the back button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_img) {
            if (myWebView != null && myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only the first press of the back key is spent on WebView history. Repeats and an empty
     * history fall through to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (myWebView != null && myWebView.canGoBack()) {
                myWebView.goBack();
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

}
