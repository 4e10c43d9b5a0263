package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

/**
 * 点击注册用户登陆按钮动作判断bean
 */
public class Js1030bean implements Serializable {
    private String type = Const.TYPE_OPEN; // 0、默认去注册；1、不要去注册

    interface Const {
        String TYPE_OPEN = "0";
        String TYPE_NO = "1";
    }

    public String getType() {
        return type;
    }

    /**
     * True only for "0"; null or any other value, including "1", means do not open.
     */
    public boolean isDoOpen() {
        return Const.TYPE_OPEN.equals(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
