package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

/**
 * 页面后退之返回目标页面
 */
public class JS1029Bean implements Serializable {
    /**
     * 要后退到的路由菜单
     */
    private String menuCode;
    /**
     * 要后退到的路由菜单方法名
     */
    private String methodName;

    /**
     * Both fields stay null unless set, and nothing here checks that either one is present.
     */
    public String getMenuCode() {
        return menuCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
