package com.fentevik.lggcb.city.bean;

import java.io.Serializable;

/**
 * Common fields for province, city and area entries. All are plain nullable strings with no
 * checks. parentId holds the enclosing level's id, as AreaBean's constructor shows. Because this
 * is Serializable, subclass fields must also be serializable.
 */
public class BaseCityBean implements Serializable {
    protected String cityId;
    protected String parentId;
    protected String cityName;
    protected String cityCode;
    protected String cityPinyin;
    protected String fullName;
    protected String cityLevel;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityLevel() {
        return cityLevel;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public String getFullName() {
        return fullName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityLevel(String cityLevel) {
        this.cityLevel = cityLevel;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
