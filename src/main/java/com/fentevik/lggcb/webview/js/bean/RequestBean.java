package com.fentevik.lggcb.webview.js.bean;

/**
 * signRequestBody 参数: data is replaced by its signed form and the bean goes back to the page.
 */
public class RequestBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
