/*
 * Shows a URL passed in the intent inside the base web view activity, with launchers that also
 * stamp the launch time for performance tracking. Whether the native title bar appears is decided
 * from markers in the URL. When the activity closes while the page URL contains AUTH_MODEL_KEY,
 * the notice text that page script sent earlier is forwarded through JsUtils.noticeApp.
 */
package com.fentevik.lggcb.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.webview.utils.JsUtils;

/**
 * 二级webview,用于单纯的webview展示和交互
 */
public class SecLevelWebviewActivity extends BaseWebviewActivity {

    private static final String URL_KEY = "url_key";
    //初始化的url
    private String pageUrl;

    private boolean isAuthUrl = false;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, SecLevelWebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(WEB_ACTVIITY_START, System.currentTimeMillis());
        context.startActivity(intent);
        LogPrintUtil.webviewImprove("oncreate: before: " + System.currentTimeMillis());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
     * such as an application or service.
     */
    public static void startActivityNewTask(Context context, String url) {
        Intent intent = new Intent(context, SecLevelWebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(WEB_ACTVIITY_START, System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在非activity上下文中添加此flag
        context.startActivity(intent);
        LogPrintUtil.webviewImprove("oncreate: before: " + System.currentTimeMillis());
    }

    public static void startActivity(Context context, String url, int reqCode) {
        Intent intent = new Intent(context, SecLevelWebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(WEB_ACTVIITY_START, System.currentTimeMillis());
        // Only an Activity can start for a result, so with any other Context no activity is
        // started, although the log line still runs.
        if(context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent,reqCode);
        }

        LogPrintUtil.webviewImprove("oncreate: before: " + System.currentTimeMillis());

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after super.initData, which means after the page load has already been started.
        AnalyseHelper.buildUrlInPoint(pageUrl);
    }

    @Override
    public void finish() {
        WebView webView = this.myWebView;
        if (webView!=null) {
            String h5Url = webView.getUrl();
            // The decision is based on the page's current URL, so a page that navigated into an
            // auth module also triggers the notice.
            if (!TextUtils.isEmpty(h5Url) && h5Url.contains(H5Consts.AUTH_MODEL_KEY)) {
                isAuthUrl = true;
            } else {
                isAuthUrl = false;
            }
        } else {
            isAuthUrl = false;
        }
        if(isAuthUrl){
            JsUtils.noticeApp(noticeAppInfo);
        }
        super.finish();
    }

    @Override
    public String getPageLoadUrl() {
        // With a native title the URL is returned unchanged; otherwise the marker is removed, for
        // example "page?hiddenNativeNav=true&b=1" becomes "page&b=1". A URL hidden only by
        // &HIDENAVBAR passes through unchanged.
        return hasNativeTitle() ? pageUrl : pageUrl.replace("?hiddenNativeNav=true", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that pageUrl is set before the base setup calls
        // hasNativeTitle and getPageLoadUrl.
        initIntentData();
        super.onCreate(savedInstanceState);
        LogPrintUtil.zhangshi("TrackHelper: onCreate:" + this);
    }

    protected void initIntentData() {
        final Intent intent = getIntent();
        pageUrl = intent.getStringExtra(URL_KEY);
    }

    @Override
    protected boolean hasNativeTitle() {
        //是否显示导航html==>默认不传参数就显示native
        return !Zutil.isEmpty(pageUrl) && !pageUrl.contains("?hiddenNativeNav=true") && !pageUrl.contains(
                "&HIDENAVBAR");
    }

}
