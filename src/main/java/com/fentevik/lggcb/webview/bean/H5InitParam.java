/*
 * Holds the JavaScript to run on back for an H5 page and can log it.
 */
package com.fentevik.lggcb.webview.bean;

import com.fentevik.lggcb.util.LogPrintUtil;

public class H5InitParam {
    private String backJS;//back的回调js

    public H5InitParam() {

    }

    public void setBackJS(String backJS) {
        this.backJS = backJS;
    }
    public void log(){
        LogPrintUtil.webviewLog("backJs: "+backJS);
    }
}
