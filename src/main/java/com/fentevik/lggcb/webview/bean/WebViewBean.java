/*
 * Wraps one WebViewEx field and has no methods to reach it.
 */
package com.fentevik.lggcb.webview.bean;

import com.fentevik.lggcb.webview.WebViewEx;

/**
 * webview ex
 */
public class WebViewBean {
    private WebViewEx webViewEx;
}
