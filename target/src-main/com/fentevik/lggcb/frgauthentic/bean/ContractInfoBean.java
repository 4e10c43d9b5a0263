package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contract record passed between screens as a Parcelable. Every field is a String, so a null value
 * goes through the Parcel and comes back as null.
 */
public class ContractInfoBean implements Parcelable {
    private String mbauContractId;
    //所属承运商
    private String belongActSys;
    //所属机构
    private String orgId;
    //司机姓名
    private String driverName;
    //司机身份证
    private String idCard;
    //车牌号
    private String cartBadgeNo;
    //车牌颜色
    private String cartBadgeColor;
    private String payName;
    //纸质合同
    private String contractPhoto;
    private String contractPhotoZooms;
    //电子合同
    private String electronicContractPhoto;
    private String eleContractPhotoZooms;
    //是否删除
    private String isDel;
    private String createdTime;
    private String lastModifiedTime;

    public String getBelongActSys() {
        return belongActSys;
    }

    public String getCartBadgeColor() {
        return cartBadgeColor;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getContractPhoto() {
        return contractPhoto;
    }

    public String getContractPhotoZooms() {
        return contractPhotoZooms;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEleContractPhotoZooms() {
        return eleContractPhotoZooms;
    }

    public String getElectronicContractPhoto() {
        return electronicContractPhoto;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMbauContractId() {
        return mbauContractId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPayName() {
        return payName;
    }

    public void setBelongActSys(String belongActSys) {
        this.belongActSys = belongActSys;
    }

    public void setCartBadgeColor(String cartBadgeColor) {
        this.cartBadgeColor = cartBadgeColor;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setContractPhoto(String contractPhoto) {
        this.contractPhoto = contractPhoto;
    }

    public void setContractPhotoZooms(String contractPhotoZooms) {
        this.contractPhotoZooms = contractPhotoZooms;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEleContractPhotoZooms(String eleContractPhotoZooms) {
        this.eleContractPhotoZooms = eleContractPhotoZooms;
    }

    public void setElectronicContractPhoto(String electronicContractPhoto) {
        this.electronicContractPhoto = electronicContractPhoto;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setMbauContractId(String mbauContractId) {
        this.mbauContractId = mbauContractId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel layout. The Parcel constructor reads the same fifteen
        // strings in the same order, so any field added, removed or moved must change both places.
        // Otherwise later values land in the wrong fields without any error.
        parcel.writeString(this.mbauContractId);
        parcel.writeString(this.belongActSys);
        parcel.writeString(this.orgId);
        parcel.writeString(this.driverName);
        parcel.writeString(this.idCard);
        parcel.writeString(this.cartBadgeNo);
        parcel.writeString(this.cartBadgeColor);
        parcel.writeString(this.payName);
        parcel.writeString(this.contractPhoto);
        parcel.writeString(this.contractPhotoZooms);
        parcel.writeString(this.electronicContractPhoto);
        parcel.writeString(this.eleContractPhotoZooms);
        parcel.writeString(this.isDel);
        parcel.writeString(this.createdTime);
        parcel.writeString(this.lastModifiedTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public ContractInfoBean() {
    }

    /**
     * Must mirror writeToParcel field for field. A mismatch does not throw; it silently assigns
     * each value to a neighbouring field.
     */
    protected ContractInfoBean(Parcel in) {
        this.mbauContractId = in.readString();
        this.belongActSys = in.readString();
        this.orgId = in.readString();
        this.driverName = in.readString();
        this.idCard = in.readString();
        this.cartBadgeNo = in.readString();
        this.cartBadgeColor = in.readString();
        this.payName = in.readString();
        this.contractPhoto = in.readString();
        this.contractPhotoZooms = in.readString();
        this.electronicContractPhoto = in.readString();
        this.eleContractPhotoZooms = in.readString();
        this.isDel = in.readString();
        this.createdTime = in.readString();
        this.lastModifiedTime = in.readString();
    }

    /**
     * The framework looks up this public static final field by the name CREATOR to rebuild
     * instances, so the name and modifiers must stay as they are.
     */
    public static final Creator<ContractInfoBean> CREATOR = new Creator<ContractInfoBean>() {
        @Override
        public ContractInfoBean createFromParcel(Parcel parcel) {
            return new ContractInfoBean(parcel);
        }

        @Override
        public ContractInfoBean[] newArray(int i) {
            return new ContractInfoBean[i];
        }
    };
}
