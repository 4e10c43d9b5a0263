package com.fentevik.lggcb.room.bean;

import java.io.Serializable;

public class JsLogInfoBean implements Serializable {
    private LogInfoListBean.LogInfoBean logInfo;
    private String expandInfo;
    // 默认值 上传
    private String uploadNow = "0";
    private String logType = "1";

    public String getExpandInfo() {
        return expandInfo;
    }

    public LogInfoListBean.LogInfoBean getLogInfo() {
        return logInfo;
    }

    public String getLogType() {
        return logType;
    }

    public String getUploadNow() {
        return uploadNow;
    }

    /**
     * Only the exact string "1" is a point. Null or any other value returns false, and a new bean
     * is a point by default.
     */
    public boolean isPoint() {
        return "1".equals(logType);
    }

    public boolean isUploadNow() {
        return "0".equals(uploadNow);
    }

    public void setExpandInfo(String expandInfo) {
        this.expandInfo = expandInfo;
    }

    public void setLogInfo(LogInfoListBean.LogInfoBean logInfo) {
        this.logInfo = logInfo;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setUploadNow(String uploadNow) {
        this.uploadNow = uploadNow;
    }
}
