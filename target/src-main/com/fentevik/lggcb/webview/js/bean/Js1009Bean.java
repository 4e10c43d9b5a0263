package com.fentevik.lggcb.webview.js.bean;

//页面刷新
public class Js1009Bean {
    private String type = Const.BUTTON; //默认等同于点击按钮刷新=0,1:网络异常刷新

    interface Const {
        String BUTTON = "0";
        String PAGE = "1";
    }

    public String getType() {
        return type;
    }

    /**
     * Only "1" means a page refresh; null or any other value returns false.
     */
    public boolean isPage() {
        return Const.PAGE.equals(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
