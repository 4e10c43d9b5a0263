package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * Wraps one file path string, which is null until setPath is called.
 */
public class LocalPhotoBean implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
