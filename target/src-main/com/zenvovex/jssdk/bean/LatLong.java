package com.zenvovex.jssdk.bean;

import java.io.Serializable;

public class LatLong implements Serializable {
    private String longitude;
    private String latitude;
    private String slongitude;
    private String slatitude;
    private String addressName;

    public String getAdressName() {
        return addressName;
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
        this.addressName = adressName;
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
