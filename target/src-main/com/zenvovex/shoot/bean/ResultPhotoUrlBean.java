package com.zenvovex.shoot.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultPhotoUrlBean implements Serializable {

    private String fileType;
    private String position;
    private String jsData;
    /**
     * Starts as an empty list, so getImgData is never null by default. setImgData replaces it, so
     * passing null makes the getter return null.
     */
    private List<String> imgData = new ArrayList<>();

    public String getFileType() {
        return fileType;
    }

    public List<String> getImgData() {
        return imgData;
    }

    public String getJsData() {
        return jsData;
    }

    public String getPosition() {
        return position;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setImgData(List<String> imgData) {
        this.imgData = imgData;
    }

    public void setJsData(String jsData) {
        this.jsData = jsData;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
