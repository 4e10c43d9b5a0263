package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;
import java.util.List;

/**
 * WebView中的图片上传对象
 *
 */
public class ImgDataBean implements Serializable {
    private List<String> imgData;
    private List<String> urlList;
    /**
     * Defaults to "1", so a bean that never goes through uploadStart or uploadError reports
     * success.
     */
    private String status = StatusType.SUCCESS;

    /**
     * Status codes are strings: "0" started, "1" succeeded, "2" failed. setStatus accepts any
     * string, not just these.
     */
    interface StatusType {
        String START = "0";
        String SUCCESS = "1";
        String ERROR = "2";
    }

    public List<String> getImgData() {
        return imgData;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setImgData(List<String> imgData) {
        this.imgData = imgData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void uploadError() {
        status = ImgDataBean.StatusType.ERROR;
    }

    public void uploadStart() {
        status = ImgDataBean.StatusType.START;
    }

    public void uploadSuccess() {
        status = ImgDataBean.StatusType.SUCCESS;
    }
}
