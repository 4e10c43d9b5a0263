package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Driver record that can be written to a Parcel. All 17 fields are Strings, including the mobile
 * number, ID number and states, and any of them may be null.
 */
public class AuthenticDriverInfoBean implements Parcelable {
    private String mbauDriverId;//司机ID
    private String driverMobileNo;//司机手机号
    private String driverName;//司机名称
    private String idCard;//司机身份证号
    private String idCardFrontPhoto;//司机身份正面证照
    private String idCardFrontPhotoZooms;//司机身份正面证照缩小
    private String idCardReversePhoto;//司机身份反面证照
    private String idCardReversePhotoZooms;//司机身份反面证照缩小
    private String driverLicencePhoto;//司机驾驶证照
    private String driverLicencePhotoZooms;//司机驾驶证照缩小
    private String tqcPhoto;//驾驶类别证照
    private String tqcPhotoZooms;//驾驶类别证照缩小
    private String idcvState;//身份证核验状态
    private String dlpvState;//驾驶证核验状态
    private String isDel;//是否删除
    private String createdTime;//创建时间
    private String lastModifiedTime;//修改时间

    /**
     * Accessors are plain field reads and writes with no validation.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public String getDlpvState() {
        return dlpvState;
    }

    public String getDriverLicencePhoto() {
        return driverLicencePhoto;
    }

    public String getDriverLicencePhotoZooms() {
        return driverLicencePhotoZooms;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public String getIdCardFrontPhotoZooms() {
        return idCardFrontPhotoZooms;
    }

    public String getIdCardReversePhoto() {
        return idCardReversePhoto;
    }

    public String getIdCardReversePhotoZooms() {
        return idCardReversePhotoZooms;
    }

    public String getIdcvState() {
        return idcvState;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMbauDriverId() {
        return mbauDriverId;
    }

    public String getTqcPhoto() {
        return tqcPhoto;
    }

    public String getTqcPhotoZooms() {
        return tqcPhotoZooms;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDlpvState(String dlpvState) {
        this.dlpvState = dlpvState;
    }

    public void setDriverLicencePhoto(String driverLicencePhoto) {
        this.driverLicencePhoto = driverLicencePhoto;
    }

    public void setDriverLicencePhotoZooms(String driverLicencePhotoZooms) {
        this.driverLicencePhotoZooms = driverLicencePhotoZooms;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardFrontPhoto(String idCardFrontPhoto) {
        this.idCardFrontPhoto = idCardFrontPhoto;
    }

    public void setIdCardFrontPhotoZooms(String idCardFrontPhotoZooms) {
        this.idCardFrontPhotoZooms = idCardFrontPhotoZooms;
    }

    public void setIdCardReversePhoto(String idCardReversePhoto) {
        this.idCardReversePhoto = idCardReversePhoto;
    }

    public void setIdCardReversePhotoZooms(String idCardReversePhotoZooms) {
        this.idCardReversePhotoZooms = idCardReversePhotoZooms;
    }

    public void setIdcvState(String idcvState) {
        this.idcvState = idcvState;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setMbauDriverId(String mbauDriverId) {
        this.mbauDriverId = mbauDriverId;
    }

    public void setTqcPhoto(String tqcPhoto) {
        this.tqcPhoto = tqcPhoto;
    }

    public void setTqcPhotoZooms(String tqcPhotoZooms) {
        this.tqcPhotoZooms = tqcPhotoZooms;
    }

    /**
     * Leaves every field null until set.
     */
    public AuthenticDriverInfoBean() {
    }


    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and read back as null.
        dest.writeString(this.mbauDriverId);
        dest.writeString(this.driverMobileNo);
        dest.writeString(this.driverName);
        dest.writeString(this.idCard);
        dest.writeString(this.idCardFrontPhoto);
        dest.writeString(this.idCardFrontPhotoZooms);
        dest.writeString(this.idCardReversePhoto);
        dest.writeString(this.idCardReversePhotoZooms);
        dest.writeString(this.driverLicencePhoto);
        dest.writeString(this.driverLicencePhotoZooms);
        dest.writeString(this.tqcPhoto);
        dest.writeString(this.tqcPhotoZooms);
        dest.writeString(this.idcvState);
        dest.writeString(this.dlpvState);
        dest.writeString(this.isDel);
        dest.writeString(this.createdTime);
        dest.writeString(this.lastModifiedTime);
    }

    /**
     * Mirrors writeToParcel field for field. One missing or extra read shifts every field after
     * it.
     */
    protected AuthenticDriverInfoBean(Parcel in) {
        this.mbauDriverId = in.readString();
        this.driverMobileNo = in.readString();
        this.driverName = in.readString();
        this.idCard = in.readString();
        this.idCardFrontPhoto = in.readString();
        this.idCardFrontPhotoZooms = in.readString();
        this.idCardReversePhoto = in.readString();
        this.idCardReversePhotoZooms = in.readString();
        this.driverLicencePhoto = in.readString();
        this.driverLicencePhotoZooms = in.readString();
        this.tqcPhoto = in.readString();
        this.tqcPhotoZooms = in.readString();
        this.idcvState = in.readString();
        this.dlpvState = in.readString();
        this.isDel = in.readString();
        this.createdTime = in.readString();
        this.lastModifiedTime = in.readString();
    }

    /**
     * The framework looks up this public static CREATOR field to rebuild the bean.
     */
    public static final Creator<AuthenticDriverInfoBean> CREATOR = new Creator<AuthenticDriverInfoBean>() {
        @Override
        public AuthenticDriverInfoBean createFromParcel(Parcel source) {
            return new AuthenticDriverInfoBean(source);
        }

        @Override
        public AuthenticDriverInfoBean[] newArray(int size) {
            // The returned array is empty of beans. Each slot is null until filled.
            return new AuthenticDriverInfoBean[size];
        }
    };
}
