package com.fentevik.lggcb.webview.js.bean;

public class DownLoadByteImgParam {

    /**
     * img_url : 0
     * img_type : 0
     */

    private String img_url;
    private String img_type;

    public String getImg_type() {
        return img_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public boolean isBase64Type(){
        return Const.TYPE_BASE64.equals(img_type);
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    interface Const{
        String TYPE_URL="1";
        String TYPE_BASE64="0";
    }
}
