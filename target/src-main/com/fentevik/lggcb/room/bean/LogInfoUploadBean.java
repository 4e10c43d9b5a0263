package com.fentevik.lggcb.room.bean;

import java.io.Serializable;

/**
 * Holds a single LogInfoListBean, not a collection. After the no-arg constructor it is null until
 * setLogInfoList is called.
 */
public class LogInfoUploadBean implements Serializable {
    private LogInfoListBean logInfoList;

    public LogInfoUploadBean() {
    }

    public LogInfoUploadBean(LogInfoListBean logInfoList) {
        this.logInfoList = logInfoList;
    }

    public LogInfoListBean getLogInfoList() {
        return logInfoList;
    }

    public void setLogInfoList(LogInfoListBean logInfoList) {
        this.logInfoList = logInfoList;
    }
}
