package com.fentevik.lggcb.webview.js.bean;

/**
 * The new login token handed back to the page through AppJSApi_BackToken.
 */
public class LoginTokenParam {
    private String token;

    public LoginTokenParam(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
