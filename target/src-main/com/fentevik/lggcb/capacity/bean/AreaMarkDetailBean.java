package com.fentevik.lggcb.capacity.bean;

import java.io.Serializable;

/**
 * 按区域统计运力-弹窗详情 Bean
 */
public class AreaMarkDetailBean implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns null only after its setter was
     * given null.
     */
    private String mobileNo = "";//联系方式
    private String driverName = "";//姓名
    private String headImg = "";//头像
    private String cartBadgeNo = "";//车牌
    private String cartInfoMsg = "";//车信息
    private String capacityName = "";//运力名称
    private String capacityType = "";//资源类别
    private String locationTime = "";//最新定位时间
    private String address = "";//最新位置
    /**
     * Kept as the raw string; isLinkDetailShow() is the flag to test.
     */
    private String linkDetailShow = "";//是否显示链接 1：显示
    /**
     * Meaningful only when linkDetailShow is "1".
     */
    private String linkDetailUrl = "";//车辆链接

    public String getAddress() {
        return address;
    }

    public String getCapacityName() {
        return capacityName;
    }

    public String getCapacityType() {
        return capacityType;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCartInfoMsg() {
        return cartInfoMsg;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLinkDetailShow() {
        return linkDetailShow;
    }

    public String getLinkDetailUrl() {
        return linkDetailUrl;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * True only for exactly "1"; "", "0", null or any other value hide the link.
     */
    public boolean isLinkDetailShow() {
        return "1".equals(linkDetailShow);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCapacityName(String capacityName) {
        this.capacityName = capacityName;
    }

    public void setCapacityType(String capacityType) {
        this.capacityType = capacityType;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setCartInfoMsg(String cartInfoMsg) {
        this.cartInfoMsg = cartInfoMsg;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Any string is stored as is; only "1" later counts as shown.
     */
    public void setLinkDetailShow(String linkDetailShow) {
        this.linkDetailShow = linkDetailShow;
    }

    public void setLinkDetailUrl(String linkDetailUrl) {
        this.linkDetailUrl = linkDetailUrl;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
