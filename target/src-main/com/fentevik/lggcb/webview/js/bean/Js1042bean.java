package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

/**
 * 支付宝支付
 */
public class Js1042bean implements Serializable {
    private String platformToken;
    private String url;

    /**
     * The token starts as an empty string rather than null, but url stays null until set.
     */
    public Js1042bean() {
        platformToken = "";
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getUrl() {
        return url;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
