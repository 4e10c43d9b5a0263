package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Enterprise settings that can be written to a Parcel. All 13 values are Strings, stored as
 * received, and any of them may be null.
 */
public class AuthenticEnterpriseConfigBean implements Parcelable {
    private String oilCardCfg;//油卡配置
    private String contactPhotoSource;//联系人身份证来源
    private String idCardFront;//身份证正面
    private String idCardBack;//身份证反面
    private String drivingLicense;//行驶证
    private String driverLicense;//驾驶证
    private String contactPhoto;//联系人照片
    private String carFramePhoto;//车架图照片
    private String carPhoto;//车辆全貌照片
    private String rtcPhoto;//危险品资质证照
    private String tqcPhoto;//运营许可证照
    private String vfiPhoto;//车辆信息证照
    private String zblState;//是否展示 公司简介 开户许可

    /**
     * Accessors store and return values unchanged.
     */
    public String getCarFramePhoto() {
        return carFramePhoto;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }

    public String getContactPhotoSource() {
        return contactPhotoSource;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getOilCardCfg() {
        return oilCardCfg;
    }

    public String getRtcPhoto() {
        return rtcPhoto;
    }

    public String getTqcPhoto() {
        return tqcPhoto;
    }

    public String getVfiPhoto() {
        return vfiPhoto;
    }

    public String getZblState() {
        return zblState;
    }

    public void setCarFramePhoto(String carFramePhoto) {
        this.carFramePhoto = carFramePhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public void setContactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public void setContactPhotoSource(String contactPhotoSource) {
        this.contactPhotoSource = contactPhotoSource;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setOilCardCfg(String oilCardCfg) {
        this.oilCardCfg = oilCardCfg;
    }

    public void setRtcPhoto(String rtcPhoto) {
        this.rtcPhoto = rtcPhoto;
    }

    public void setTqcPhoto(String tqcPhoto) {
        this.tqcPhoto = tqcPhoto;
    }

    public void setVfiPhoto(String vfiPhoto) {
        this.vfiPhoto = vfiPhoto;
    }

    public void setZblState(String zblState) {
        this.zblState = zblState;
    }

    /**
     * Leaves every field null until set.
     */
    public AuthenticEnterpriseConfigBean() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oilCardCfg);
        dest.writeString(this.contactPhotoSource);
        dest.writeString(this.idCardFront);
        dest.writeString(this.idCardBack);
        dest.writeString(this.drivingLicense);
        dest.writeString(this.driverLicense);
        dest.writeString(this.contactPhoto);
        dest.writeString(this.carFramePhoto);
        dest.writeString(this.carPhoto);
        dest.writeString(this.rtcPhoto);
        dest.writeString(this.tqcPhoto);
        dest.writeString(this.vfiPhoto);
        dest.writeString(this.zblState);
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering either list silently assigns values
     * to the wrong fields.
     */
    protected AuthenticEnterpriseConfigBean(Parcel in) {
        this.oilCardCfg = in.readString();
        this.contactPhotoSource = in.readString();
        this.idCardFront = in.readString();
        this.idCardBack = in.readString();
        this.drivingLicense = in.readString();
        this.driverLicense = in.readString();
        this.contactPhoto = in.readString();
        this.carFramePhoto = in.readString();
        this.carPhoto = in.readString();
        this.rtcPhoto = in.readString();
        this.tqcPhoto = in.readString();
        this.vfiPhoto = in.readString();
        this.zblState = in.readString();
    }

    /**
     * The framework looks up this public static CREATOR field to rebuild the bean.
     */
    public static final Creator<AuthenticEnterpriseConfigBean> CREATOR = new Creator<AuthenticEnterpriseConfigBean>() {
        @Override
        public AuthenticEnterpriseConfigBean createFromParcel(Parcel source) {
            return new AuthenticEnterpriseConfigBean(source);
        }

        @Override
        public AuthenticEnterpriseConfigBean[] newArray(int size) {
            return new AuthenticEnterpriseConfigBean[size];
        }
    };
}
