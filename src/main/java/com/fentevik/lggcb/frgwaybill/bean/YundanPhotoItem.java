/*
 * Holds where one waybill proof image lives, a server URL or a local file path, and nothing else.
 */
package com.fentevik.lggcb.frgwaybill.bean;

/**
 * 运单凭证图片：filePath 为图片地址（服务器返回的 url 或原图路径）
 */
public class YundanPhotoItem {

    private String filePath;

    public YundanPhotoItem() {
    }

    public YundanPhotoItem(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
