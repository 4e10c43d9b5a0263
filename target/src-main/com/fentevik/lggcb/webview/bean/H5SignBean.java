package com.fentevik.lggcb.webview.bean;

import java.io.Serializable;

/**
 * 下沉到H5的参数Bean
 */
public class H5SignBean implements Serializable {

    private String token;
    private String sid;

    public String getNeedUploadData() {
        return needUploadData;
    }

    public void setNeedUploadData(String needUploadData) {
        this.needUploadData = needUploadData;
    }

    /**
     * Defaults to "1", so upload is needed unless "0" is set.
     */
    private String needUploadData = "1";//1-需要， 0-不需要

    private String data;
    private String encrypt;//验签

    public H5SignBean() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * Only "0" gives false. Null, "1", "" or any other value give true.
     */
    public boolean isNeedUploadData() {
        return !"0".equals(needUploadData);
    }

}
