package com.fentevik.lggcb.webview.js.bean;

/**
 * refreshNativePage 参数: type "1" refreshes the native waybill lists, "2" the OCR result page.
 */
public class RefreshNativePageBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
