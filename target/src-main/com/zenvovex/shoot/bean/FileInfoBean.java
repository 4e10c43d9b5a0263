package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * Upload context for one file. No field has a default, so fromType, sceneId, pictureSize, urlPath
 * and token each stay null until set.
 */
public class FileInfoBean implements Serializable {
    private String fromType;
    private String sceneId;
    private String pictureSize;
    private String urlPath;
    private String token;

    public String getFromType() {
        return fromType;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getToken() {
        return token;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
