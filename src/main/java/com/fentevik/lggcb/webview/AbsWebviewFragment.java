/*
 * Hosts a pooled WebView inside a fragment and wires it to a WebviewComPresenter that handles page
 * loading, JS bridge calls and timing. The lifecycle drives it: onAttach stamps the start time,
 * onCreate registers for EventBus, and initialViews builds the views, hands three timestamps to
 * the presenter and starts the load. onDetach then stops the presenter and blanks the page.
 * IWebViewListener callbacks toggle the loading and error views. Two EventBus events run
 * JavaScript in the page only when their menu code matches this fragment's menuCode. Subclasses
 * supply the URL to load and the URL reported to analytics.
 */
package com.fentevik.lggcb.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.ComLoadingView;
import com.fentevik.lggcb.views.ComNoDataView;
import com.fentevik.lggcb.webview.js.bean.JS1029Bean;
import com.fentevik.lggcb.webview.js.bean.Js1048Bean;
import com.fentevik.lggcb.webview.js.event.MenuClickBackH5Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  * 给h5页面调用固定的接口,appjs的调用实现类
 *  <p>
 */
public abstract class AbsWebviewFragment extends BaseFragment implements IWebViewListener, IJsListener {

    protected ComNoDataView noDataView;
    protected FrameLayout rootView;
    protected ComLoadingView loadingView;
    protected WebViewEx myWebView;

    protected long webActviityStart;         //webview 页面开始启动的时间
    protected long webInitStart;        //webview 初始化开始时间

    /**
     * Set in initialViews; setPresenterNotTrack and onDetach check it for null before using it.
     */
    protected WebviewComPresenter presenter;

    /**
     * 返回菜单点击事件到H5
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuClickBackH5Event event) {
        backMenuClickH5(event);
    }

    /**
     * Only a fragment whose menuCode equals the event's code reacts, so other web fragments on the
     * same bus ignore the click.
     */
    private void backMenuClickH5(MenuClickBackH5Event event) {
        if (myWebView != null) {
            if (menuCode != null && menuCode.equals(event.getMenuCode())) {
                LogPrintUtil.jsLog("AppJSApi_BackMenuClickH5:");
                // The event is serialized to JSON and passed as a single-quoted string argument to
                // the page's AppJSApi_BackMenuClickH5 function through a javascript: URL.
                String url = "javascript:AppJSApi_BackMenuClickH5('" + FastJson.toJSONString(event) + "')";
                myWebView.loadUrl(url);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_web_view_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is undone in onDestroy; both @Subscribe handlers run on the main
        // thread because they touch the WebView.
        super.onCreate(savedInstanceState);
        //注解式注册api事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void initialViews(View mInflate, LayoutInflater inflater) {
        LogPrintUtil.webviewImprove("webView初始化开始");
        // Together with webInitEnd below, this brackets taking the WebView from the pool and
        // attaching it.
        webInitStart = System.currentTimeMillis();
        rootView = mInflate.findViewById(R.id.root_view);

        // A top padding equal to the status bar height keeps content below the status bar;
        // onChangeStatusBarParam can later remove it.
        rootView.setPadding(0, ImmersionBar.getStatusBarHeight(mContext), 0, 0);
        //根view 已经设置过状态栏高度 . 所以此statusbarview 传进去不对.不需要设置高度
        View statusBarView = mInflate.findViewById(R.id.status_bar_view);
        ImmersionBar.setStatusBarView(mContext, statusBarView);

        // The background colour is chosen by API level. 23 is the same threshold below which
        // onChangeStatusBarParam ignores H5 requests.
        if (Build.VERSION.SDK_INT >= 23) {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_bg);
        } else {
            statusBarView.setBackgroundResource(R.color.xdl_status_bar_dark_bg);
        }
        LogPrintUtil.webviewImprove("TrackHelper: webInitStart f: " + webActviityStart);

        myWebView = WebPool.getInstance().getWebview(mContext);
        // Index 0 puts the WebView under the loading and no-data views in the FrameLayout, so
        // those overlays draw on top of the page.
        rootView.addView(myWebView,0,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        long webInitEnd = System.currentTimeMillis();

        loadingView = mInflate.findViewById(R.id.loading_view);

        noDataView = mInflate.findViewById(R.id.no_data_view);


        // The presenter needs the attached WebView, and its timestamps must be set before
        // onCreate. webloadStart is stamped just before loadUrl so the load time excludes
        // presenter setup.
        presenter = new WebviewComPresenter(mContext, myWebView, true, this, this, this);
        presenter.setWebActviityStart(webActviityStart);
        presenter.setWebInitEnd(webInitEnd);
        presenter.setWebInitStart(webInitStart);

        presenter.onCreate();
        presenter.setWebloadStart(System.currentTimeMillis());
        loadUrl();
    }

    protected void loadUrl() {
        // The loading view shown here is hidden by onProgressChanged once progress reaches 100.
        loadingView.setVisibility(View.VISIBLE);

        myWebView.loadUrl(getPageLoadUrl());
        // Analytics receive getNoChangeUrl rather than the loaded URL, so the reported address can
        // differ from the one actually loaded.
        AnalyseHelper.buildUrlInPoint(getNoChangeUrl());
    }

    /**
     * 跳转到其他app h5回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the result before the superclass, because it handles H5 callbacks
        // after a jump to another app.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 由h5设置状态栏是否沉浸
     *
     * @param isImmersion
     */
    @Override
    public void onChangeStatusBarParam(Js1048Bean isImmersion) {
        // A null bean is ignored. Below API 23 the request is also ignored, and the padding set in
        // initialViews stays.
        if (isImmersion != null) {
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }
            if (isImmersion.isImmersion()) {
                // Zero padding lets the page draw under the status bar; otherwise the status bar
                // height is restored as top padding.
                rootView.setPadding(0, 0, 0, 0);
            } else {
                rootView.setPadding(0, ImmersionBar.getStatusBarHeight(mContext), 0, 0);
            }
        }
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Stamped on attach, so webActviityStart precedes webInitStart; both go to the presenter
        // to time the page start.
        webActviityStart = System.currentTimeMillis();
        LogPrintUtil.webviewImprove("TrackHelper: webActviityStart f: " + webActviityStart);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void backNoticeAppInfo(String data) {

    }


    @Override
    public boolean onShouldOverrideUrlLoading() {
        return false;
    }

    @Override
    public boolean isUseSubOnShouldOverrideUrlLoading() {
        return false;
    }

    @Override
    public void onPageLoadTimeOut() {
        // A timeout and a received error share one path to the no-data view, while HTTP errors do
        // nothing here.
        onLoadUrlError();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        onLoadUrlError();
    }

    @Override
    public void onReceivedHttpError() {

    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Only full progress hides the loading view; partial values leave it showing.
        if (newProgress >= 100) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onSetH5TitleBarParam(String mNavTitleText) {
        if (mNavTitleText != null) {
            LogPrintUtil.log("onSetH5TitleBarParam: " + mNavTitleText);
        }
    }

    /**
     * 当h5页面加载出现错误时，显示网络错误页面
     */
    private void onLoadUrlError() {
        if (noDataView != null) {
            noDataView.showNoData();
            // The retry click brings back the loading view, hides the no-data view and tells the
            // presenter not to count this load for tracking. It then reloads the current page
            // rather than calling loadUrl, so no second analytics point is recorded.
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

    protected abstract String getPageLoadUrl();

    protected abstract String getNoChangeUrl();

    /**
     * 在重新加载的时候，调用这个方法，当作没做埋点做
     */
    private void setPresenterNotTrack() {
        if (presenter != null) {
            presenter.setNotTrackNsrCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JS1029Bean bean) {
        if (myWebView != null) {
            // Both codes are null-checked. The bean's method name goes straight to loadUrl, so it
            // must already be a complete loadable URL such as a javascript: call; empty names are
            // skipped.
            if (menuCode != null && bean.getMenuCode() != null && menuCode.equals(bean.getMenuCode())) {

                if (!Zutil.isEmpty(bean.getMethodName())) {
                    myWebView.loadUrl(bean.getMethodName());
                }
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // The presenter is stopped first. Then about:blank replaces the page in the WebView,
            // which was taken from WebPool.
            presenter.onDestroy();
        }
        blankWebview();
    }

    private void blankWebview() {
        try {
            // Any exception, including a null WebView when initialViews never ran, is printed
            // rather than thrown, so detaching still completes.
            myWebView.loadUrl("about:blank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作finish
     */
    private void finiActivity() {
        // Finishes only when attached to an activity that is not already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

}
