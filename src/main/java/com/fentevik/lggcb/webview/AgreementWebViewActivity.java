/*
 * Shows an agreement page in a Tencent SDK WebView under a title bar. Callers start it through
 * startActivity, which puts the URL and title into the intent. onCreate reads them back,
 * configures the WebView, loads the URL and shows a loading view that ComWebViewClient hides once
 * the page finishes. Both the title bar back button and the hardware back key go through onGoBack,
 * which walks the WebView history before closing the activity.
 */
package com.fentevik.lggcb.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.ComLoadingView;
import com.fentevik.lggcb.webview.js.JsApp;

public class AgreementWebViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TITLE_KEY = "title";
    private static final String URL_KEY = "url";
    private WebViewEx webView;
    private ComLoadingView loadingProgressView;
    private View titleBack;
    private TextView title;

    private String myTitle;
    private String myUrl;

    /**
     * Static entry point; onCreate reads the extras back under the same keys.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent i = new Intent(context, AgreementWebViewActivity.class);
        i.putExtra(URL_KEY, url);
        i.putExtra(TITLE_KEY, title);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_agreement_activity);
        webView = findViewById(R.id.webview);
        loadingProgressView = findViewById(R.id.loading_view);
        titleBack = findViewById(R.id.back_img);
        title = findViewById(R.id.title_tv);
        titleBack.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            myUrl = intent.getStringExtra(URL_KEY);
            myTitle = intent.getStringExtra(TITLE_KEY);
        }
        // If the intent was null, title and URL stay null and are passed as such to setText and
        // loadUrl.
        title.setText(myTitle);
        // Settings and the JS bridge are installed before the client and the load, so the first
        // page already gets them.
        initWebView();
        webView.setWebViewClient(new ComWebViewClient());
        webView.loadUrl(myUrl);
        showLoadingProBar();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }


    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        // A wide viewport with overview mode fits the page to the screen width, while zoom stays
        // off.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        //修改ua字段
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + ";klb_android;nlm_android;lgxdl_android;");
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // Text zoom is fixed at 100 so the system font size does not rescale the page.
        mWebSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is refused from Lollipop up; below that the platform default applies.
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // JsApp is exposed to page scripts under the name AndroidAppJs, with null as its second
        // argument.
        webView.addJavascriptInterface(new JsApp(AgreementWebViewActivity.this, null, webView), "AndroidAppJs");
    }

    public class ComWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This is the only place that hides the loading view; onReceivedError just delegates
            // to the superclass.
            hidePageLoadingView();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onGoBack();
                break;
        }
        // Click tracking runs after the switch for every clicked view, not only the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when it moved back in the WebView history; otherwise it finishes the activity
     * and returns false.
     */
    public boolean onGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        finish();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first press, so holding the key does not step back
        // repeatedly. On the last page this returns false while the activity is already finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return onGoBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebView teardown is delegated to Util.webviewDestroy after the superclass onDestroy.
        Util.webviewDestroy(webView);
    }

    public void showLoadingProBar() {
        // The null check covers calls made before onCreate has found the view.
        if (loadingProgressView != null)
            loadingProgressView.setVisibility(View.VISIBLE);
    }


    private void hidePageLoadingView() {
        if (loadingProgressView != null)
            loadingProgressView.setVisibility(View.GONE);
    }


}
