/*
 * Describes one province bubble and nests the cities beneath it, forming a two-level
 * province-to-city tree under ProvinceAndCityBubListBean. Like the other bubble beans, it stores
 * coordinates as strings and implements ClusterItem by building a LatLng from them on demand.
 */
package com.fentevik.lggcb.capacity.bean;

import cn.zs.android.common.util.number.NumberTools;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class ProvinceListDTO implements Serializable, ClusterItem {
    private String provinceCode;//省份编码
    private String provinceName;//省份名
    private String provinceCount;//省份下有效车辆数
    private String lat;//省份下计算出的坐标
    private String lng;//省份下计算出的坐标

    /**
     * Left null until setCityList is called, so callers that iterate it must check for null.
     */
    private List<CityListDTO> cityList;

    public List<CityListDTO> getCityList() {
        return cityList;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Parses lat then lng into a new LatLng on every call; getPosition reuses this, so the
     * province's cluster point follows later setter changes.
     */
    public LatLng getLatLng() {
        return new LatLng(NumberTools.toDoubleOrZero(lat), NumberTools.toDoubleOrZero(lng));
    }

    public String getLng() {
        return lng;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceCount() {
        return provinceCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityList(List<CityListDTO> cityList) {
        this.cityList = cityList;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceCount(String provinceCount) {
        this.provinceCount = provinceCount;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public LatLng getPosition() {
        return getLatLng();
    }
}
