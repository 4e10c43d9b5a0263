/*
 * Describes one city bubble: its code, name, vehicle count and computed coordinate, all kept as
 * strings. It is the element type of ProvinceListDTO's city list and implements ClusterItem by
 * building a LatLng from lat and lng.
 */
package com.fentevik.lggcb.capacity.bean;

import cn.zs.android.common.util.number.NumberTools;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class CityListDTO implements Serializable, ClusterItem {
    private String cityCode;//城市编码
    private String cityName;//城市名
    /**
     * Kept as a string, so any caller that needs a number must parse it.
     */
    private String cityCount;//城市下有效车辆数
    private String lat;//城市下计算出的坐标
    private String lng;//城市下计算出的坐标

    public String getCityCode() {
        return cityCode;
    }

    public String getCityCount() {
        return cityCount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Parses lat then lng into a new LatLng on each call rather than caching one.
     */
    public LatLng getLatLng() {
        return new LatLng(NumberTools.toDoubleOrZero(lat), NumberTools.toDoubleOrZero(lng));
    }

    public String getLng() {
        return lng;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Override
    public LatLng getPosition() {
        // Returns the same point as getLatLng, so clustering and direct placement agree.
        return getLatLng();
    }
}
