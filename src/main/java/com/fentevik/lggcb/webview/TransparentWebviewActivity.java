/*
 * Shows an H5 page full screen over a transparent background, with no native title bar. The web
 * view stays hidden until the first progress or page-finished callback, and a load error closes
 * the activity instead of showing the no-data view.
 */
package com.fentevik.lggcb.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zs.android.common.util.AndroidBug5497Workaround;

import com.gyf.barlibrary.ImmersionBar;
import com.jalbetro.newland.R;

/**
 * 透明背景的webview页面
 */
public class TransparentWebviewActivity extends BaseWebviewActivity {

    private static final String URL_KEY = "url_key";

    //初始化的url
    private String pageUrl;

    /**
     * No launch timestamp is put in the intent, so the base class measures from the time of its
     * own onCreate.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, TransparentWebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        openFullScreen();
    }

    /**
     * 打开全屏，透明状态栏、深色字体
     */
    private void openFullScreen() {
        // isSupportImmerSionBar gates the status bar setup, and any exception during setup is
        // printed without stopping the activity.
        try {
            if (isSupportImmerSionBar()) {
                mImmersionBar = ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .statusBarDarkFont(true);
                mImmersionBar.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.web_view_activity_transparent);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // Read before super.initData, because the base class loads getPageLoadUrl from inside that
        // call.
        pageUrl = intent.getStringExtra(URL_KEY);
        super.initData(savedInstanceState);
    }

    @Override
    public String getPageLoadUrl() {
        return pageUrl;
    }

    @Override
    protected boolean hasNativeTitle() {
        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent. This line expects myWebView to have been attached during
        // super.onCreate.
        myWebView.setBackgroundColor(0);
        myWebView.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadUrlError() {
        finish();
    }

    @Override
    protected void onLoaddingViewGone() {
        super.onLoaddingViewGone();
        // Called on every progress change, so the web view becomes visible at the first progress
        // report, not only at 100.
        myWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        myWebView.setVisibility(View.VISIBLE);
    }
}
