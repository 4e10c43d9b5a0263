package com.fentevik.lggcb.webview.js.bean;

/**
 * openNewWebView 参数: the page address to open in a new web view.
 */
public class OpenNewWebViewParam {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
