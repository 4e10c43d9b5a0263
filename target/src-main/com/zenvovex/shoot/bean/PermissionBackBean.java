package com.zenvovex.shoot.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A reply holding a permission list plus gps, network and statue strings. Every field defaults to
 * null, and statue is named as in BackCheckPermissionBean.
 */
public class PermissionBackBean implements Serializable {
    private List<String> androidPermissionList;
    private String gps;
    private String statue;
    private String network;

    public List<String> getAndroidPermissionList() {
        return androidPermissionList;
    }

    public String getGps() {
        return gps;
    }

    public String getNetwork() {
        return network;
    }

    public String getStatue() {
        return statue;
    }

    public void setAndroidPermissionList(List<String> androidPermissionList) {
        this.androidPermissionList = androidPermissionList;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }
}
