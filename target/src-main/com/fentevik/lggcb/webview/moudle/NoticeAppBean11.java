package com.fentevik.lggcb.webview.moudle;

import java.io.Serializable;

/**
 * Single-field holder; being Serializable lets it travel in an Intent or Bundle.
 */
public class NoticeAppBean11 implements Serializable {
    private String reInfo;

    public String getReInfo() {
        return reInfo;
    }

    public void setReInfo(String reInfo) {
        this.reInfo = reInfo;
    }
}
