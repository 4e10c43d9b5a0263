package com.fentevik.lggcb.webview.js.event;

import java.io.Serializable;

/**
 * Event carrying a callback method name. isBack starts as "1", so a new event allows the callback
 * until isBack is set to something else.
 */
public class FinishCallBackEvent implements Serializable {
    private String isBack = "1";//是否可以回调
    private String methodName;

    public FinishCallBackEvent() {
    }

    public FinishCallBackEvent(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Only the exact string "1" counts. Null or any other value returns false.
     */
    public boolean canBack() {
        return "1".equals(isBack);
    }

    public String getIsBack() {
        return isBack;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
