package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

public class JS1039Bean implements Serializable {
    private String finishCount = "1";
    private String backMethod;

    public String getBackMethod() {
        return backMethod;
    }

    /**
     * Falls back to 1 when finishCount is null or not an integer, so "abc" gives 1. "0" and
     * negative values pass through unchanged.
     */
    public int getCount() {
        try {
            return Integer.parseInt(finishCount);
        } catch (Exception ignore) {

        }
        return 1;
    }

    public String getFinishCount() {
        return finishCount;
    }

    public void setBackMethod(String backMethod) {
        this.backMethod = backMethod;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }
}
