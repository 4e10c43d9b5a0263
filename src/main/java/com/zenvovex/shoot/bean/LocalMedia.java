package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * A picked or captured image. On Android Q and later the picker may hand back a copy inside the
 * app's sandbox (androidQToPath), which is read in preference to path when set.
 */
public class LocalMedia implements Serializable {

    private String path;

    private String androidQToPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }
}
