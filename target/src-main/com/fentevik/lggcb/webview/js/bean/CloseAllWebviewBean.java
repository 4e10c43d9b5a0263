package com.fentevik.lggcb.webview.js.bean;

/**
 * 关闭所有的h5页面
 */
public class CloseAllWebviewBean {
    /**
     * closeAll : 1
     * refreshNotification : 通知名称
     */

    private String closeAll="1";//1 全关
    private String refreshNotification;

    public boolean doClose(){
        return "1".equals(closeAll);
    }

    public String getCloseAll() {
        return closeAll;
    }

    public String getRefreshNotification() {
        return refreshNotification;
    }

    public void setCloseAll(String closeAll) {
        this.closeAll = closeAll;
    }

    public void setRefreshNotification(String refreshNotification) {
        this.refreshNotification = refreshNotification;
    }
}
