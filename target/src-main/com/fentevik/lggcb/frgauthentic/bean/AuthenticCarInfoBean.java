package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Vehicle record that can be written to a Parcel. Every field is a String, including length,
 * width, height, tonnage and the states, so nothing here parses numbers. Any field may be null.
 */
public class AuthenticCarInfoBean implements Parcelable {
    private String mbauCarId;//车ID
    private String cartBadgeNo;//车牌号
    private String cartBadgeColor;//车牌颜色
    private String cartType;//车型
    private String manufacturer;//厂商
    private String axle;//轴
    private String supplyofgoods;//服务供货商
    private String corps;//所属法人名称
    private String cartLength;//车长
    private String cartWidth;//车宽
    private String cartHeight;//车高
    private String cartTonnage;//车吨位
    private String drivingPermitPhoto;//车行驶证照
    private String drivingPermitPhotoZooms;//车行驶证照缩小
    private String carFramePhoto;//车车架照
    private String carFramePhotoZooms;//车车架照缩小
    private String carPhoto;//车照
    private String carPhotoZooms;//车照缩小
    private String rtcPhoto;//处理等级证照
    private String rtcPhotoZooms;//处理等级证照缩小
    private String vfiPhoto;//车辆信息证照
    private String vfiPhotoZooms;//车辆信息证照缩小
    private String dppvState;//行驶证核验状态
    private String isDel;//是否删除
    private String createdTime;//创建时间
    private String lastModifiedTime;//修改时间

    /**
     * Getters and setters below do no checks or conversion. They store and return the String as
     * given.
     */
    public String getAxle() {
        return axle;
    }

    public String getCarFramePhoto() {
        return carFramePhoto;
    }

    public String getCarFramePhotoZooms() {
        return carFramePhotoZooms;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public String getCarPhotoZooms() {
        return carPhotoZooms;
    }

    public String getCartBadgeColor() {
        return cartBadgeColor;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCartHeight() {
        return cartHeight;
    }

    public String getCartLength() {
        return cartLength;
    }

    public String getCartTonnage() {
        return cartTonnage;
    }

    public String getCartType() {
        return cartType;
    }

    public String getCartWidth() {
        return cartWidth;
    }

    public String getCorps() {
        return corps;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDppvState() {
        return dppvState;
    }

    public String getDrivingPermitPhoto() {
        return drivingPermitPhoto;
    }

    public String getDrivingPermitPhotoZooms() {
        return drivingPermitPhotoZooms;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMbauCarId() {
        return mbauCarId;
    }

    public String getRtcPhoto() {
        return rtcPhoto;
    }

    public String getRtcPhotoZooms() {
        return rtcPhotoZooms;
    }

    public String getSupplyofgoods() {
        return supplyofgoods;
    }

    public String getVfiPhoto() {
        return vfiPhoto;
    }

    public String getVfiPhotoZooms() {
        return vfiPhotoZooms;
    }

    public void setAxle(String axle) {
        this.axle = axle;
    }

    public void setCarFramePhoto(String carFramePhoto) {
        this.carFramePhoto = carFramePhoto;
    }

    public void setCarFramePhotoZooms(String carFramePhotoZooms) {
        this.carFramePhotoZooms = carFramePhotoZooms;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public void setCarPhotoZooms(String carPhotoZooms) {
        this.carPhotoZooms = carPhotoZooms;
    }

    public void setCartBadgeColor(String cartBadgeColor) {
        this.cartBadgeColor = cartBadgeColor;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setCartHeight(String cartHeight) {
        this.cartHeight = cartHeight;
    }

    public void setCartLength(String cartLength) {
        this.cartLength = cartLength;
    }

    public void setCartTonnage(String cartTonnage) {
        this.cartTonnage = cartTonnage;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public void setCartWidth(String cartWidth) {
        this.cartWidth = cartWidth;
    }

    public void setCorps(String corps) {
        this.corps = corps;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDppvState(String dppvState) {
        this.dppvState = dppvState;
    }

    public void setDrivingPermitPhoto(String drivingPermitPhoto) {
        this.drivingPermitPhoto = drivingPermitPhoto;
    }

    public void setDrivingPermitPhotoZooms(String drivingPermitPhotoZooms) {
        this.drivingPermitPhotoZooms = drivingPermitPhotoZooms;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMbauCarId(String mbauCarId) {
        this.mbauCarId = mbauCarId;
    }

    public void setRtcPhoto(String rtcPhoto) {
        this.rtcPhoto = rtcPhoto;
    }

    public void setRtcPhotoZooms(String rtcPhotoZooms) {
        this.rtcPhotoZooms = rtcPhotoZooms;
    }

    public void setSupplyofgoods(String supplyofgoods) {
        this.supplyofgoods = supplyofgoods;
    }

    public void setVfiPhoto(String vfiPhoto) {
        this.vfiPhoto = vfiPhoto;
    }

    public void setVfiPhotoZooms(String vfiPhotoZooms) {
        this.vfiPhotoZooms = vfiPhotoZooms;
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public AuthenticCarInfoBean() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset fields survive the
        // round trip.
        dest.writeString(this.mbauCarId);
        dest.writeString(this.cartBadgeNo);
        dest.writeString(this.cartBadgeColor);
        dest.writeString(this.cartType);
        dest.writeString(this.manufacturer);
        dest.writeString(this.axle);
        dest.writeString(this.supplyofgoods);
        dest.writeString(this.corps);
        dest.writeString(this.cartLength);
        dest.writeString(this.cartWidth);
        dest.writeString(this.cartHeight);
        dest.writeString(this.cartTonnage);
        dest.writeString(this.drivingPermitPhoto);
        dest.writeString(this.drivingPermitPhotoZooms);
        dest.writeString(this.carFramePhoto);
        dest.writeString(this.carFramePhotoZooms);
        dest.writeString(this.carPhoto);
        dest.writeString(this.carPhotoZooms);
        dest.writeString(this.rtcPhoto);
        dest.writeString(this.rtcPhotoZooms);
        dest.writeString(this.vfiPhoto);
        dest.writeString(this.vfiPhotoZooms);
        dest.writeString(this.dppvState);
        dest.writeString(this.isDel);
        dest.writeString(this.createdTime);
        dest.writeString(this.lastModifiedTime);
    }

    /**
     * Must read in exactly the order writeToParcel writes, because the Parcel holds only
     * positions, not field names. For example, reading cartType before cartBadgeColor would swap
     * the two values.
     */
    protected AuthenticCarInfoBean(Parcel in) {
        this.mbauCarId = in.readString();
        this.cartBadgeNo = in.readString();
        this.cartBadgeColor = in.readString();
        this.cartType = in.readString();
        this.manufacturer = in.readString();
        this.axle = in.readString();
        this.supplyofgoods = in.readString();
        this.corps = in.readString();
        this.cartLength = in.readString();
        this.cartWidth = in.readString();
        this.cartHeight = in.readString();
        this.cartTonnage = in.readString();
        this.drivingPermitPhoto = in.readString();
        this.drivingPermitPhotoZooms = in.readString();
        this.carFramePhoto = in.readString();
        this.carFramePhotoZooms = in.readString();
        this.carPhoto = in.readString();
        this.carPhotoZooms = in.readString();
        this.rtcPhoto = in.readString();
        this.rtcPhotoZooms = in.readString();
        this.vfiPhoto = in.readString();
        this.vfiPhotoZooms = in.readString();
        this.dppvState = in.readString();
        this.isDel = in.readString();
        this.createdTime = in.readString();
        this.lastModifiedTime = in.readString();
    }

    /**
     * Parcelable needs a public static field named CREATOR. The framework looks it up to rebuild
     * the bean from a Parcel.
     */
    public static final Creator<AuthenticCarInfoBean> CREATOR = new Creator<AuthenticCarInfoBean>() {
        @Override
        public AuthenticCarInfoBean createFromParcel(Parcel source) {
            return new AuthenticCarInfoBean(source);
        }

        @Override
        public AuthenticCarInfoBean[] newArray(int size) {
            // Slots start null and are filled by the caller.
            return new AuthenticCarInfoBean[size];
        }
    };
}
