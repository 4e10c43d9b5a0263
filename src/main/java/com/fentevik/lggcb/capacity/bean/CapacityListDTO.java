/*
 * Describes one vehicle in the by-area capacity view and implements ClusterItem so it can be
 * placed as a clusterable map point. Coordinates are kept as strings and converted on demand, and
 * getPosition simply delegates to getLatLng, so clustering and direct placement use the same
 * point.
 */
package com.fentevik.lggcb.capacity.bean;

import cn.zs.android.common.util.number.NumberTools;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 按区域统计运力-某一台车Bean
 */
public class CapacityListDTO implements Serializable, ClusterItem {
    private String capacityType;//是否主力资源：1是
    private String cartBadgeNo;//车牌号
    private String mobileNo;//联系方式
    private String lng;//最新定位点坐标
    private String lat;//最新定位点坐标
    private String cartLengthType;//车长

    public String getCapacityType() {
        return capacityType;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCartLengthType() {
        return cartLengthType;
    }

    public String getLat() {
        return lat;
    }

    /**
     * A fresh LatLng is built from lat then lng on each call, so a change made through setLat or
     * setLng shows up in every later position.
     */
    public LatLng getLatLng() {
        return new LatLng(NumberTools.toDoubleOrZero(lat), NumberTools.toDoubleOrZero(lng));
    }

    public String getLng() {
        return lng;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * True only when capacityType is exactly "1"; null or any other code gives false.
     */
    public boolean isPrimaryCapacity() {
        return "1".equals(capacityType);
    }

    public void setCapacityType(String capacityType) {
        this.capacityType = capacityType;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setCartLengthType(String cartLengthType) {
        this.cartLengthType = cartLengthType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public LatLng getPosition() {
        return getLatLng();
    }
}
