package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

public class Js1048Bean implements Serializable {
    private String backgroundColor;// 状态栏和标题栏背景色
    private String immersion; // 是否沉浸式，0：否，1：沉浸式
    private String statusBarStyle;// 状态栏文字颜色，0：默认浅色，1：深色（预留）

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getImmersion() {
        return immersion;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    /**
     * Only "1" selects dark status-bar text; null or anything else keeps the default light text.
     */
    public boolean isDarkFont() {
        return "1".equals(statusBarStyle);
    }

    /**
     * Only "1" turns immersion on; a missing value means not immersive.
     */
    public boolean isImmersion() {
        return "1".equals(immersion);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setImmersion(String immersion) {
        this.immersion = immersion;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }
}
