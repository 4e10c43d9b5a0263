package com.zenvovex.shoot.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries only the Android permission name list. It stays null until set.
 */
public class CheckPermissionBean implements Serializable {
    private List<String> androidPermissionList;

    public List<String> getAndroidPermissionList() {
        return androidPermissionList;
    }

    public void setAndroidPermissionList(List<String> androidPermissionList) {
        this.androidPermissionList = androidPermissionList;
    }
}
