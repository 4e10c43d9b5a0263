package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

public class HeadBean implements Serializable {
    public static String HEAD_SHOW="1";//显示导航条
    public static String HEAD_HIDE="0";//不显示导航条
    /**
     * isShow : 1  显示导航条
     */

    private String isShow;

    public String getIsShow() {
        return isShow;
    }

    public boolean isShowHead(){
        return  HEAD_SHOW.equals(isShow);
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
