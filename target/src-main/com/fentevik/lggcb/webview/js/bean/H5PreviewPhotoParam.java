package com.fentevik.lggcb.webview.js.bean;

/**
 * 预览图片
 */
public class H5PreviewPhotoParam {
    /**
     * imgUrls : ["1.png","2.png"]
     * index : 2
     */

    private String imgUrls;
    private int index;

    public String getImgUrls() {
        return imgUrls;
    }

    public int getIndex() {
        return index;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
