package com.fentevik.lggcb.webview.js.bean;

import java.io.Serializable;

/**
 * Holds coordinates as strings in two pairs, the plain pair and the s-prefixed pair. Nothing here
 * parses them or checks their range, and any field may be null.
 */
public class LatLong implements Serializable {
    private String slongitude;
    private String slatitude;
    private String longitude;
    private String latitude;
    private String adressName;

    public String getAdressName() {
        return adressName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSlatitude() {
        return slatitude;
    }

    public String getSlongitude() {
        return slongitude;
    }

    public void setAdressName(String adressName) {
        this.adressName = adressName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSlatitude(String slatitude) {
        this.slatitude = slatitude;
    }

    public void setSlongitude(String slongitude) {
        this.slongitude = slongitude;
    }
}
