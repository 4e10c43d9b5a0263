package com.fentevik.lggcb.webview.js.bean;

import java.util.List;

/**
 * Result of an image upload: the addresses of the stored images, in upload order.
 */
public class UploadBase64Bean {
    private List<String> urlList;

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
