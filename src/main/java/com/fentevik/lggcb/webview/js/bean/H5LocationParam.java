/*
 * Flattens a LocationInfo into plain string fields for the page, including the error text of a
 * failed fix. Values are copied as given, with no conversion of coordinates or codes. isEmpty
 * looks only at cityCode, so a fix with coordinates but no city code still counts as empty.
 */
package com.fentevik.lggcb.webview.js.bean;

import android.text.TextUtils;

import com.fentevik.lggcb.map.bean.LocationInfo;

public class H5LocationParam {

    //城市编码
    private String cityCode;
    //区域编码
    private String adCode;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //国家
    private String addrCountry;
    //所在省
    private String addrProvince;
    //所在市
    private String addrCity;
    //所在区
    private String addrCounty;
    //详细地址
    private String addrDetail;
    //定位时间
    private String locationTime;
    //错误信息
    private String errorInfo;
    /**
     * Leaves every field null, so isEmpty returns true.
     */
    public H5LocationParam() {
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public String getAddrCountry() {
        return addrCountry;
    }

    public String getAddrCounty() {
        return addrCounty;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAddrProvince() {
        return addrProvince;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * A null or "" cityCode returns true whatever else is set; an adCode alone does not count.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(cityCode);
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public void setAddrCountry(String addrCountry) {
        this.addrCountry = addrCountry;
    }

    public void setAddrCounty(String addrCounty) {
        this.addrCounty = addrCounty;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAddrProvince(String addrProvince) {
        this.addrProvince = addrProvince;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * A null LocationInfo yields the same all-null object as the no-argument constructor. Source
     * getters are named differently from these fields: adCode comes from getAreaCode and
     * addrCounty from getAreaName, so keep this mapping in step when either side changes.
     */
    public H5LocationParam(LocationInfo locationInfo) {
        if (locationInfo!=null){
            cityCode = locationInfo.getCityCode();
            adCode = locationInfo.getAreaCode();
            latitude = locationInfo.getLatitude();
            longitude = locationInfo.getLongitude();
            addrCountry = locationInfo.getCountry();
            addrProvince = locationInfo.getProvinceName();
            addrCity = locationInfo.getCityName();
            addrCounty = locationInfo.getAreaName();
            addrDetail = locationInfo.getDetailAddr();
            locationTime = locationInfo.getLocationTime();
            errorInfo = locationInfo.getErrorInfo();
        }
    }
}
