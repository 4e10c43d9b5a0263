package com.fentevik.lggcb.webview.js.bean;

public class H5RefreshTokenBean {
}
