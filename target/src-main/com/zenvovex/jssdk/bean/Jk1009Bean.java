package com.zenvovex.jssdk.bean;

import java.io.Serializable;

public class Jk1009Bean implements Serializable {
    private LatLong gpsLatLong;
    private LatLong baiduLatLong;

    public LatLong getBaiduLatLong() {
        return baiduLatLong;
    }

    public LatLong getGPSLatLong() {
        return gpsLatLong;
    }

    public void setBaiduLatLong(LatLong baiduLatLong) {
        this.baiduLatLong = baiduLatLong;
    }

    public void setGPSLatLong(LatLong gpsLatLong) {
        this.gpsLatLong = gpsLatLong;
    }
}
