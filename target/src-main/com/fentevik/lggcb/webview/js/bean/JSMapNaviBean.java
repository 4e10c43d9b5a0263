package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

/**
 * Holds a Baidu LatLong and a GPS LatLong; either one stays null unless set.
 */
public class JSMapNaviBean implements Serializable {
    private LatLong baiduLatLong;
    private LatLong GPSLatLong;

    public LatLong getBaiduLatLong() {
        return baiduLatLong;
    }

    public LatLong getGPSLatLong() {
        return GPSLatLong;
    }

    public void setBaiduLatLong(LatLong longLong) {
        this.baiduLatLong = longLong;
    }

    public void setGPSLatLong(LatLong gpsLatLong) {
        GPSLatLong = gpsLatLong;
    }
}
