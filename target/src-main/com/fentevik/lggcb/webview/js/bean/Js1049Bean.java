package com.fentevik.lggcb.webview.js.bean;

public class Js1049Bean {
    /**
     * The height is stored as a string, and nothing here parses or checks it.
     */
    private String statusBarHeight;

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
