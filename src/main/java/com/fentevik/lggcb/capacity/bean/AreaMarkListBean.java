/*
 * Carries one area bubble: its coordinates as strings plus the vehicles in that area, with
 * getLatLng turning the strings into a map position.
 */
package com.fentevik.lggcb.capacity.bean;

import cn.zs.android.common.util.number.NumberTools;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * 按区域统计运力-所有气泡数据 Bean (其中LatLng用于定位区域到地图Mark)
 */
public class AreaMarkListBean implements Serializable {
    private String locationLng;//经度
    private String locationLat;//纬度

    /**
     * Stays null until setCapacityList is called; nothing here creates an empty list.
     */
    private List<CapacityListDTO> capacityList;

    public List<CapacityListDTO> getCapacityList() {
        return capacityList;
    }

    public LatLng getLatLng() {
        return new LatLng(NumberTools.toDoubleOrZero(locationLat), NumberTools.toDoubleOrZero(locationLng));
    }

    public String getLocationLat() {
        return locationLat;
    }

    public String getLocationLng() {
        return locationLng;
    }

    public void setCapacityList(List<CapacityListDTO> capacityList) {
        this.capacityList = capacityList;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLng(String locationLng) {
        this.locationLng = locationLng;
    }
}
