package com.fentevik.lggcb.frgauthentic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticInfoBean implements Parcelable {

    /**
     * Every field is a String, including flags, times and sizes, so nothing here parses or checks
     * values. Each field stays null until a setter or the Parcel constructor fills it.
     */
    private String mbauRecId;
    private String belongActSys;
    private String orgId;
    private String orgName;
    private String mobileNo;
    private String driverMobileNo;
    private String driverName;
    private String idCard;
    /**
     * Each photo field is followed by its matching ...Zooms field. The pairs sit side by side in
     * the field list, the write order and the read order, which keeps those three lists easy to
     * compare line by line.
     */
    private String idCardFrontPhoto;
    private String idCardFrontPhotoZooms;
    private String idCardReversePhoto;
    private String idCardReversePhotoZooms;
    private String driverLicencePhoto;
    private String driverLicencePhotoZooms;
    private String tqcPhoto;
    private String tqcPhotoZooms;
    private String qualificationEndTime;
    private String cartBadgeNo;
    private String cartBadgeColor;
    private String cartType;
    private String axle;
    private String supplyofgoods;
    private String cartLength;
    private String cartWidth;
    private String cartHeight;
    private String cartTonnage;
    private String drivingPermitPhoto;
    private String drivingPermitPhotoZooms;
    private String carFramePhoto;
    private String carFramePhotoZooms;
    private String carPhoto;
    private String carPhotoZooms;
    private String rtcPhoto;
    private String rtcPhotoZooms;
    private String vfiPhoto;
    private String vfiPhotoZooms;
    /**
     * The payee and bank fields are plain text like the rest. Nothing here ties them to each
     * other, so a partly filled group is possible.
     */
    private String payName;
    private String payeeIdCard;
    private String alipayNo;
    private String bankName;
    private String bankBranch;
    private String bankCardNo;
    private String payMobile;
    private String bankProvince;
    private String bankCity;
    private String isContractNecessary;
    private String contractPhoto;
    private String contractPhotoZooms;
    private String electronicContractPhoto;
    private String eleContractPhotoZooms;
    private String state;
    private String userId;
    private String failMsg;
    private String authCode;
    private String isDel;
    private String createdTime;
    private String lastModifiedTime;
    private String oilCardNo;

    /**
     * Needed to create an empty instance and fill it through setters. The Parcel path uses the
     * protected constructor instead.
     */
    public AuthenticInfoBean() {
    }

    public String getAlipayNo() {
        return alipayNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAxle() {
        return axle;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public String getBelongActSys() {
        return belongActSys;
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

    public String getContractPhoto() {
        return contractPhoto;
    }

    public String getContractPhotoZooms() {
        return contractPhotoZooms;
    }

    public String getCreatedTime() {
        return createdTime;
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

    public String getDrivingPermitPhoto() {
        return drivingPermitPhoto;
    }

    public String getDrivingPermitPhotoZooms() {
        return drivingPermitPhotoZooms;
    }

    public String getEleContractPhotoZooms() {
        return eleContractPhotoZooms;
    }

    public String getElectronicContractPhoto() {
        return electronicContractPhoto;
    }

    public String getFailMsg() {
        return failMsg;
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

    public String getIsContractNecessary() {
        return isContractNecessary;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMbauRecId() {
        return mbauRecId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOilCardNo() {
        return oilCardNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayeeIdCard() {
        return payeeIdCard;
    }

    public String getQualificationEndTime() {
        return qualificationEndTime;
    }

    public String getRtcPhoto() {
        return rtcPhoto;
    }

    public String getRtcPhotoZooms() {
        return rtcPhotoZooms;
    }

    public String getState() {
        return state;
    }

    public String getSupplyofgoods() {
        return supplyofgoods;
    }

    public String getTqcPhoto() {
        return tqcPhoto;
    }

    public String getTqcPhotoZooms() {
        return tqcPhotoZooms;
    }

    public String getUserId() {
        return userId;
    }

    public String getVfiPhoto() {
        return vfiPhoto;
    }

    public String getVfiPhotoZooms() {
        return vfiPhotoZooms;
    }

    public void setAlipayNo(String alipayNo) {
        this.alipayNo = alipayNo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAxle(String axle) {
        this.axle = axle;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public void setBelongActSys(String belongActSys) {
        this.belongActSys = belongActSys;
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

    public void setContractPhoto(String contractPhoto) {
        this.contractPhoto = contractPhoto;
    }

    public void setContractPhotoZooms(String contractPhotoZooms) {
        this.contractPhotoZooms = contractPhotoZooms;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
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

    public void setDrivingPermitPhoto(String drivingPermitPhoto) {
        this.drivingPermitPhoto = drivingPermitPhoto;
    }

    public void setDrivingPermitPhotoZooms(String drivingPermitPhotoZooms) {
        this.drivingPermitPhotoZooms = drivingPermitPhotoZooms;
    }

    public void setEleContractPhotoZooms(String eleContractPhotoZooms) {
        this.eleContractPhotoZooms = eleContractPhotoZooms;
    }

    public void setElectronicContractPhoto(String electronicContractPhoto) {
        this.electronicContractPhoto = electronicContractPhoto;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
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

    public void setIsContractNecessary(String isContractNecessary) {
        this.isContractNecessary = isContractNecessary;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setMbauRecId(String mbauRecId) {
        this.mbauRecId = mbauRecId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOilCardNo(String oilCardNo) {
        this.oilCardNo = oilCardNo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayeeIdCard(String payeeIdCard) {
        this.payeeIdCard = payeeIdCard;
    }

    public void setQualificationEndTime(String qualificationEndTime) {
        this.qualificationEndTime = qualificationEndTime;
    }

    public void setRtcPhoto(String rtcPhoto) {
        this.rtcPhoto = rtcPhoto;
    }

    public void setRtcPhotoZooms(String rtcPhotoZooms) {
        this.rtcPhotoZooms = rtcPhotoZooms;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupplyofgoods(String supplyofgoods) {
        this.supplyofgoods = supplyofgoods;
    }

    public void setTqcPhoto(String tqcPhoto) {
        this.tqcPhoto = tqcPhoto;
    }

    public void setTqcPhotoZooms(String tqcPhotoZooms) {
        this.tqcPhotoZooms = tqcPhotoZooms;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVfiPhoto(String vfiPhoto) {
        this.vfiPhoto = vfiPhoto;
    }

    public void setVfiPhotoZooms(String vfiPhotoZooms) {
        this.vfiPhotoZooms = vfiPhotoZooms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order rule: mbauRecId is always first and oilCardNo always last. If a field is added,
        // write it and read it at the same position in both methods, for example at the end of
        // both lists.
        dest.writeString(this.mbauRecId);
        dest.writeString(this.belongActSys);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.mobileNo);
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
        dest.writeString(this.qualificationEndTime);
        dest.writeString(this.cartBadgeNo);
        dest.writeString(this.cartBadgeColor);
        dest.writeString(this.cartType);
        dest.writeString(this.axle);
        dest.writeString(this.supplyofgoods);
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
        dest.writeString(this.payName);
        dest.writeString(this.payeeIdCard);
        dest.writeString(this.alipayNo);
        dest.writeString(this.bankName);
        dest.writeString(this.bankBranch);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.payMobile);
        dest.writeString(this.bankProvince);
        dest.writeString(this.bankCity);
        dest.writeString(this.isContractNecessary);
        dest.writeString(this.contractPhoto);
        dest.writeString(this.contractPhotoZooms);
        dest.writeString(this.electronicContractPhoto);
        dest.writeString(this.eleContractPhotoZooms);
        dest.writeString(this.state);
        dest.writeString(this.userId);
        dest.writeString(this.failMsg);
        dest.writeString(this.authCode);
        dest.writeString(this.isDel);
        dest.writeString(this.createdTime);
        dest.writeString(this.lastModifiedTime);
        // Last value written. A parcel made before a field was added and then read with the new
        // layout would run past its end, so writer and reader must come from the same class
        // layout.
        dest.writeString(this.oilCardNo);
    }

    /**
     * Mirrors writeToParcel step by step. Because every value is a String, a swapped or missing
     * line does not throw. It shifts every later value into the wrong field, for example bankName
     * ending up in bankBranch. It is only reached through CREATOR or a subclass.
     */
    protected AuthenticInfoBean(Parcel in) {
        // readString returns null where null was written, so a null field keeps its null across
        // the round trip.
        this.mbauRecId = in.readString();
        this.belongActSys = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.mobileNo = in.readString();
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
        this.qualificationEndTime = in.readString();
        this.cartBadgeNo = in.readString();
        this.cartBadgeColor = in.readString();
        this.cartType = in.readString();
        this.axle = in.readString();
        this.supplyofgoods = in.readString();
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
        this.payName = in.readString();
        this.payeeIdCard = in.readString();
        this.alipayNo = in.readString();
        this.bankName = in.readString();
        this.bankBranch = in.readString();
        this.bankCardNo = in.readString();
        this.payMobile = in.readString();
        this.bankProvince = in.readString();
        this.bankCity = in.readString();
        this.isContractNecessary = in.readString();
        this.contractPhoto = in.readString();
        this.contractPhotoZooms = in.readString();
        this.electronicContractPhoto = in.readString();
        this.eleContractPhotoZooms = in.readString();
        this.state = in.readString();
        this.userId = in.readString();
        this.failMsg = in.readString();
        this.authCode = in.readString();
        this.isDel = in.readString();
        this.createdTime = in.readString();
        this.lastModifiedTime = in.readString();
        // Must stay the final read, matching the final write of oilCardNo.
        this.oilCardNo = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling.
     * Renaming it or making it non-static breaks reading this type from an Intent or Bundle.
     */
    public static final Parcelable.Creator<AuthenticInfoBean> CREATOR = new Parcelable.Creator<AuthenticInfoBean>() {
        @Override
        public AuthenticInfoBean createFromParcel(Parcel source) {
            // Reads a complete instance. The parcel position must be at the start of this object's
            // data.
            return new AuthenticInfoBean(source);
        }

        @Override
        public AuthenticInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots afterwards.
            return new AuthenticInfoBean[size];
        }
    };
}
