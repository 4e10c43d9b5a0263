package com.fentevik.lggcb.webview;

import android.graphics.Bitmap;

/**
 * WebView client callbacks forwarded to the hosting activity. The boolean methods decide whether
 * URL loading is intercepted, and a page timeout arrives through onPageLoadTimeOut.
 */
public interface IWebViewListener {
    /**
     * page开始加载前
     * @param url
     * @param favicon
     */
    void onPageStarted(String url, Bitmap favicon);

    /**
     * H5的标题
     * @param title
     */
    void onReceivedTitle(String title);

    /**
     * progress变化
     * @param newProgress 最大值100
     */
    void onProgressChanged(int newProgress);

    /**
     * page加载结束
     * @param url
     */
    void onPageFinished(String url);

    /**
     * 请求错误
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * 资源请求错误
     */
    void onReceivedHttpError();

    /**
     * 是否拦截URL加载
     * @return true 拦截此次请求 (false--默认)
     */
    boolean onShouldOverrideUrlLoading();

    /**
     * page加载超时
     */
    void onPageLoadTimeOut();

    /**
     * 是否使用不带参数的onShouldOverrideUrlLoading处理URL加载
     */
    boolean isUseSubOnShouldOverrideUrlLoading();

}
