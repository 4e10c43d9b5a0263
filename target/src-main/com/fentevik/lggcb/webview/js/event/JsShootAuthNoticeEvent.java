package com.fentevik.lggcb.webview.js.event;

import java.io.Serializable;

/**
 * Serializable event that wraps one string of H5 data. The no-arg constructor leaves h5Data null.
 */
public class JsShootAuthNoticeEvent implements Serializable {
    private String h5Data;

    public JsShootAuthNoticeEvent() {}

    public JsShootAuthNoticeEvent(String h5Data) {
        this.h5Data = h5Data;
    }

    public String getH5Data() {
        return h5Data;
    }

    public void setH5Data(String h5Data) {
        this.h5Data = h5Data;
    }
}
