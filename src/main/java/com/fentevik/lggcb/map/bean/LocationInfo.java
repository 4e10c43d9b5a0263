/*
 * Holds one location result as plain strings: country, province, city, area, address, coordinates,
 * codes, timestamp, type, extra text and error text. Values are filled through setters and read
 * through getters. Longitude and latitude are also strings, so any caller that needs numbers
 * parses them itself. isEmpty judges the whole record by the city code alone, and print writes
 * most fields as one multi-line log entry.
 */
package com.fentevik.lggcb.map.bean;

import android.text.TextUtils;

import com.fentevik.lggcb.util.LogPrintUtil;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay a serializable type; all fields are String
 * now.
 */
public class LocationInfo implements Serializable {

    private String country;//国家
    private String provinceName;//省名称
    private String cityName;//城市名称
    private String detailAddr;//详细地址
    private String locationType;//当前定位类型
    private String areaName;//区域名称
    /**
     * Kept as text, not as a number, and nothing here parses it or checks its range.
     */
    private String longitude;//经度
    private String latitude;//纬度
    private String cityCode;//城市编码
    private String areaCode;//区域编码
    /**
     * Stored exactly as given; nothing here converts or formats the timestamp.
     */
    private String locationTime;//定位时间戳
    private String expandInfo;//扩展信息
    private String errorInfo;//错误信息

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountry() {
        return country;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getExpandInfo() {
        return expandInfo;
    }


    public String getLatitude() {
        return latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Returns true whenever cityCode is null or "", even if coordinates or an address are set. For
     * example, a record with latitude "30.5" but no city code counts as empty.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(cityCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds one labelled line per field and logs them through LogPrintUtil.thduan with a
     * "location: " prefix. locationType, expandInfo and errorInfo are left out. A null field
     * appears as the text "null" because the lines are built with string concatenation.
     */
    public void print() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("地址：" + detailAddr)
                .append("\n国家：" + country)
                .append("\n省份：" + provinceName)
                .append("\n城市：" + cityName)
                .append("\n区域：" + areaName)
                .append("\n经度：" + longitude)
                .append("\n纬度：" + latitude)
                .append("\n城市code: " + cityCode)
                .append("\nAdCode: " + areaCode)
                .append("\n时间戳: " + locationTime);
        LogPrintUtil.thduan("location: "+buffer.toString());
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setExpandInfo(String expandInfo) {
        this.expandInfo = expandInfo;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
