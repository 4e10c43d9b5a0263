/*
 * Hosts a pooled WebViewEx, loads the page URL that subclasses supply, and turns page callbacks
 * into loading, error and title UI. onCreate stores the launch timestamp and initView attaches the
 * pooled web view and records its init times. initData then builds WebviewComPresenter with those
 * times before loadUrl starts the page, so the presenter has to exist before any load. Page script
 * reaches the activity through the iJsListener field, and EventBus events are answered by running
 * page JavaScript functions or by reloading. A flag in the saved state marks recreated activities
 * so that their loads are not tracked.
 */
package com.fentevik.lggcb.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zs.android.common.util.AndroidBug5497Workaround;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.eventbus.AuthenticEvent;
import com.fentevik.lggcb.eventbus.LoginSuccessEvent;
import com.fentevik.lggcb.pay.WxPayResultEvent;
import com.fentevik.lggcb.room.h5.H5PerfBean;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.views.ComLoadingView;
import com.fentevik.lggcb.views.ComNoDataView;
import com.fentevik.lggcb.webview.js.bean.H5RefreshTokenBean;
import com.fentevik.lggcb.webview.js.bean.Js1048Bean;
import com.fentevik.lggcb.webview.js.bean.LoginTokenParam;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseWebviewActivity extends BaseActivity implements IWebViewListener {
    //是否是页面恢复

    protected boolean isRestore;
    private static final String IS_RESTORE_KEY = "is_restore_key";
    //webview的实例
    protected WebViewEx myWebView;
    //加载view
    protected ComLoadingView loadingView;
    protected ComNoDataView noDataView;
    private ImageButton backBtn;
    private TextView title;
    //标题栏
    private RelativeLayout titleBar;
    protected View rootView;
    //标题type
    private boolean isGoBackType;

    protected long webActviityStart; // webView performance 总耗时检测
    protected long webInitStart;    // webView初始化开始
    protected long webInitEnd;  // webview初始化结束
    /**
     * Intent extra key for the launch timestamp; when the extra is missing, getIntentData uses the
     * current time instead.
     */
    protected static final String WEB_ACTVIITY_START = "web_actviity_start";
    protected WebviewComPresenter presenter;    // 完成 首屏时间、webview创建时间、统计时间上报
    /**
     * Text last sent by page script through backNoticeAppInfo; stays empty until then.
     */
    protected String noticeAppInfo = "";

    /**
     * A launcher that does not put WEB_ACTVIITY_START gets the time of this call as the default,
     * so the measured total starts at onCreate rather than at the launch call.
     */
    private void getIntentData() {
        final Intent intent = getIntent();
        if (intent != null) {
            webActviityStart = intent.getLongExtra(WEB_ACTVIITY_START, System.currentTimeMillis());
            LogPrintUtil.webviewImprove("TrackHelper: webActviityStart1: " + webActviityStart);
        } else {
            webActviityStart = System.currentTimeMillis();
            LogPrintUtil.webviewImprove("TrackHelper: webActviityStart2: " + webActviityStart);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so isRestore keeps its default of false.
        if (savedInstanceState != null) {
            isRestore = savedInstanceState.getBoolean(IS_RESTORE_KEY);
        }
        LogPrintUtil.webviewImprove("TrackHelper: isRestore a: " + isRestore);
        // The order matters: loadUrl calls presenter.setWebloadStart, so the presenter must be
        // built first, and both need the myWebView that initView attached.
        initPresenter();
        loadUrl();
    }

    @Override
    protected void initData() {

    }

    // 填充页面数据接口
    public abstract String getPageLoadUrl();

    protected void initPresenter() {
        long start = System.currentTimeMillis();
        presenter = new WebviewComPresenter(mActivity, myWebView, this,iJsListener);
        presenter.setWebActviityStart(webActviityStart);
        presenter.setWebInitStart(webInitStart);
        presenter.setWebInitEnd(webInitEnd);
        // A recreated page marks this load as not tracked, so a restore does not report another
        // load to the presenter's statistics.
        if (isRestore) {
            setPresenterNotTrack();
        }
        presenter.onCreate();
        LogPrintUtil.webviewImprove("耗时：initPresenter：" + (System.currentTimeMillis() - start));
    }

    private void loadUrl() {
        // The load start is recorded before loadUrl so that the measured span covers the whole
        // request.
        presenter.setWebloadStart(System.currentTimeMillis());
        myWebView.loadUrl(getPageLoadUrl());
        LogPrintUtil.webviewImprove("getPageLoadUrl::" + getPageLoadUrl());
        // Shown here and hidden again by onProgressChanged once progress reaches 100.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Subclass hook that onProgressChanged calls on every progress change, not only when the
     * loading view is hidden.
     */
    protected void onLoaddingViewGone() {
    }

    protected void onLoadFinished() {

    }

    /**
     * 不再统计本次加载的数据
     */
    private void setPresenterNotTrack() {
        if (presenter != null) {
            presenter.setNotTrackNsrCount();
        }
    }

    protected abstract boolean hasNativeTitle();

    /**
     * Replaces the page with an empty one and is passed as the callback to H5LifeCycleHelper in
     * onCreate; any exception is printed and swallowed.
     */
    protected void blankWebview() {
        try {
            myWebView.loadUrl("about:blank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebViewEx getWebView() {
        return myWebView;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.web_view_activity);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        // Reads window.performance.timing from the page, cleans the returned text into JSON and
        // logs it.
        findViewById(R.id.tv_replace).setOnClickListener(view -> {
            if(myWebView != null){
                String javascript = "JSON.stringify(window.performance.timing)";
                myWebView.evaluateJavascript(javascript, value -> {
                    // evaluateJavascript returns the result JSON-encoded, so the stringified
                    // object arrives as a quoted string with escaped quotes. Removing every
                    // backslash and then the outer quotes turns "\"{\\\"a\\\":1}\"" into {"a":1}.
                    // The length checks stop a lone quote character from being cut to an empty
                    // string.
                    value = value.replaceAll("\\\\", "");
                    if(value.startsWith("\"") && value.length() > 1) { // 去除头部冒号
                        value = value.substring(1);
                    }
                    if(value.endsWith("\"") && value.length() > 1) { // 去除尾部的冒号
                        value = value.substring(0, value.length() - 1);
                    }
                    H5PerfBean perfBean = FastJson.parseObject(value, H5PerfBean.class);

                    LogPrintUtil.webviewImprove("onReceiveValue: " + value);

                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        final long start = System.currentTimeMillis();
        titleBar = findViewById(com.zenvovex.shoot.R.id.title_bar);
        // Subclasses decide this from their URL; without a native title, the bar is taken out of
        // the layout with GONE.
        if (!hasNativeTitle()) {
            titleBar.setVisibility(View.GONE);
        }
        backBtn = findViewById(R.id.back_img);
        title = findViewById(R.id.title_tv);
        rootView = findViewById(R.id.root_view);
        // webInitStart and webInitEnd bracket fetching and attaching the pooled web view, and
        // initPresenter passes both to the presenter.
        webInitStart = System.currentTimeMillis();
        LogPrintUtil.webviewImprove("TrackHelper: webInitStart: " + webInitStart);
        //添加webview
        FrameLayout webview_frame = findViewById(R.id.web_frame);
        // A pooled WebView may still have a parent; it is removed from that parent before it is
        // added at full size.
        myWebView = WebPool.getInstance().getWebview(mActivity);
        if (myWebView.getParent() != null) {
            ((ViewGroup) myWebView.getParent()).removeView(myWebView);
        }
        webview_frame.addView(myWebView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webInitEnd = System.currentTimeMillis();
        loadingView = findViewById(R.id.loading_view);
        noDataView = findViewById(R.id.no_data_view);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onGoBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LogPrintUtil.webviewImprove("耗时：initview：" + (System.currentTimeMillis() - start));
    }

    /**
     * 返回
     *
     * @return true:webview执行返回事件  false:则销毁这个页面
     */
    protected boolean onGoBack() {
        // Back button path: a close requested by the page wins over history. Returns true only
        // when the web view stepped back in history; every other path finishes the activity.
        if (myWebView != null && isGoBackType) {
            finish();
            return false;
        }
        if (myWebView != null && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        finish();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base class has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that webActviityStart is already set for any setup that
        // super.onCreate triggers.
        getIntentData();
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Binds page lifecycle handling to whatever myWebView holds at this point, with
        // blankWebview as the callback that clears the page.
        H5LifeCycleHelper.Companion.bind(this, myWebView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                blankWebview();
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guarded because presenter is assigned only in initPresenter.
        if(presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayResultEvent result) {
        // 微信支付h5页面回调
        if (myWebView != null) {
            LogPrintUtil.thduan("onEventMainThread(PayResp resp)");
            // Calls the page's AppJSApi_WXPayBack function; no data from the event is passed to
            // the page.
            myWebView.loadUrl("javascript:AppJSApi_WXPayBack()");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key, so one press steps back only
        // one history entry. isGoBackType is not checked here, and with no history the key goes to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (myWebView != null && myWebView.canGoBack()) {
                myWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onLoadUrlError() {
        // The retry listener shows the loader, hides the no-data view and reloads the page,
        // marking the retry as not tracked.
        if (noDataView != null) {
            noDataView.showNoData();
            noDataView.setListener(new ComNoDataView.INoDataClickListener() {
                @Override
                public void onNoDataClick() {
                    loadingView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    setPresenterNotTrack();
                    myWebView.reload();
                }
            });
        }
    }

    @Override
    public boolean isUseSubOnShouldOverrideUrlLoading() {
        return false;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        onLoadFinished();
    }

    @Override
    public void onReceivedHttpError() {

    }

    @Override
    public boolean onShouldOverrideUrlLoading() {
        return false;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // The loader hides only when progress reaches 100, but the hook below runs on every
        // change.
        if (newProgress >= 100) {
            loadingView.setVisibility(View.GONE);
        }
        onLoaddingViewGone();
    }

    /**
     * Load errors and timeouts both go through onLoadUrlError, which subclasses may override.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        onLoadUrlError();
    }

    @Override
    public void onPageLoadTimeOut() {
        onLoadUrlError();
    }

    //得到实际的标题
    @Override
    public void onReceivedTitle(String pageTitle) {
        // title is looked up in initView, so this expects the title callback to arrive after
        // initView.
        title.setText(pageTitle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogPrintUtil.webviewImprove("TrackHelper: onRestoreInstanceState a: " + savedInstanceState.getBoolean(IS_RESTORE_KEY));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogPrintUtil.webviewImprove("TrackHelper: onSaveInstanceState a: ");
        // Marks the saved state so that the next initData with this bundle sets isRestore.
        outState.putBoolean(IS_RESTORE_KEY, true);
    }

    public void setNativeNavStateHide(boolean hideNavBar) {
        if (titleBar != null) {
            // Posted to the bar's message queue so the change runs on the UI thread; true makes
            // the bar visible and false hides it.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(hideNavBar ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * 使用token的自动登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        if (myWebView != null && event != null && event.getLoginRes() != null) {
            // Runs only with a login result. The token is serialized to JSON and placed inside a
            // single-quoted JavaScript string for AppJSApi_BackToken.
            LoginTokenParam loginTokenParam = new LoginTokenParam(event.getLoginRes()
                                                                            .getToken());
            myWebView.loadUrl("javascript:AppJSApi_BackToken('" + FastJson.toJSONString(loginTokenParam) + "')");
        }
    }

    /**
     * 认证操作成功之后
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthenticEvent event) {
        LogPrintUtil.webviewLog("onEvent AuthenticEvent, 回调h5 js: "
                + "AppJSApi_BackAuthenticate()");
        if (myWebView != null) {
            myWebView.loadUrl("javascript:AppJSApi_BackAuthenticate()");
        }
    }

    /**
     * 刷新token，重新请求h5
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5RefreshTokenBean bean) {
        // Reloads the current page rather than loading getPageLoadUrl again.
        if (myWebView != null) {
            myWebView.reload();
        }
    }

    /**
     * Passed to the presenter in initPresenter; its callbacks write activity state that onGoBack
     * and the subclasses read.
     */
    IJsListener iJsListener = new IJsListener() {
        @Override
        public void backNoticeAppInfo(String noticeInfo) {
            noticeAppInfo = noticeInfo;
        }

        @Override
        public void onChangeStatusBarParam(Js1048Bean params) {
            if (params != null) {
                // Below API 23 the request is ignored entirely.
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                } else {
                    // Only immersion requests are handled, so a false isImmersion leaves the
                    // status bar unchanged. The bar object is created once and reused by later
                    // calls.
                    if (params.isImmersion()) {
                        if(mImmersionBar == null) {
                            mImmersionBar = ImmersionBar.with(mActivity);
                        }
                        mImmersionBar.fitsSystemWindows(false); //使用该属性必须指定状态栏颜色
                        mImmersionBar.transparentStatusBar();
                        // Dark font is the default and is replaced by isDarkFont only when a
                        // status bar style string is present.
                        mImmersionBar.statusBarDarkFont(true);
                        if (!TextUtils.isEmpty(params.getBackgroundColor())) { //必须设置
                            mImmersionBar.statusBarColor(params.getBackgroundColor());
                        }
                        if (!TextUtils.isEmpty(params.getStatusBarStyle())) {
                            mImmersionBar.statusBarDarkFont(params.isDarkFont());
                        }
                        mImmersionBar.init();
                    }
                }
            }
        }

        @Override
        public void onSetH5TitleBarParam(String param) {
            // A null or empty value keeps the current mode; "1" sets close-on-back and any other
            // value clears it.
            if (!TextUtils.isEmpty(param)) {
                if ("1".equals(param)) {
                    isGoBackType = true;
                } else {
                    isGoBackType = false;
                }
            }
        }
    };
}
