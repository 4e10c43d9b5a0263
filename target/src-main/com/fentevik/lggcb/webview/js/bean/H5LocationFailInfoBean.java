package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

/**
 * js 定位异常返回信息和获取定位异常返回时间
 */
public class H5LocationFailInfoBean implements Serializable {

    private String reInfo;
    private String locationTime;

    public H5LocationFailInfoBean() {
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getReInfo() {
        return reInfo;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setReInfo(String reInfo) {
        this.reInfo = reInfo;
    }

    public H5LocationFailInfoBean(String reInfo) {
        this.reInfo = reInfo;
        this.locationTime =String.valueOf(System.currentTimeMillis());
    }

    public H5LocationFailInfoBean(String reInfo, String locationTime) {
        this.reInfo = reInfo;
        this.locationTime = locationTime;
    }
}
