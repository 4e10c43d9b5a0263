package com.fentevik.lggcb.frgminewaybill.bean;

/**
 * Unlike the result beans this class is not Serializable. Every setter returns this, so a request
 * can be built in one chain.
 */
public class OcrRequestBean {
    private String cartBadgeColor;
    private String cartBadgeNo;
    private String driverLicencePhoto;
    private String driverName;
    private String driverNo;
    private String driverState;
    private String drivingPermitPhoto;
    private String drivingState;
    private String from;
    private String idCard;
    private String idCardFrontPhoto;
    private String idCardReversePhoto;
    private String idReverseState;
    private String idState;
    private String mobileNo;
    private String photoUrl;
    /**
     * rtcPhoto and tqcPhoto start as empty strings, not null. Their getters return that until a
     * setter runs, and passing null to the setter brings null back.
     */
    private String rtcPhoto = "";
    private String taxWaybillId;
    private String tqcPhoto = "";

    /**
     * Leaves every field null except rtcPhoto and tqcPhoto; fill the rest through the chained
     * setters.
     */
    public OcrRequestBean() {

    }

    public String getCartBadgeColor() {
        return cartBadgeColor;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getDriverLicencePhoto() {
        return driverLicencePhoto;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public String getDriverState() {
        return driverState;
    }

    public String getDrivingPermitPhoto() {
        return drivingPermitPhoto;
    }

    public String getDrivingState() {
        return drivingState;
    }

    public String getFrom() {
        return from;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public String getIdCardReversePhoto() {
        return idCardReversePhoto;
    }

    public String getIdReverseState() {
        return idReverseState;
    }

    public String getIdState() {
        return idState;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRtcPhoto() {
        return rtcPhoto;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getTqcPhoto() {
        return tqcPhoto;
    }

    /**
     * Chain example: new
     * OcrRequestBean().setDriverName(n).setMobileNo(m).setCartBadgeNo(c).setFrom(f).
     */
    public OcrRequestBean setCartBadgeColor(String cartBadgeColor) {
        this.cartBadgeColor = cartBadgeColor;
        return this;
    }

    public OcrRequestBean setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
        return this;
    }

    public OcrRequestBean setDriverLicencePhoto(String driverLicencePhoto) {
        this.driverLicencePhoto = driverLicencePhoto;
        return this;
    }

    public OcrRequestBean setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public OcrRequestBean setDriverNo(String driverNo) {
        this.driverNo = driverNo;
        return this;
    }

    public OcrRequestBean setDriverState(String driverState) {
        this.driverState = driverState;
        return this;
    }

    public OcrRequestBean setDrivingPermitPhoto(String drivingPermitPhoto) {
        this.drivingPermitPhoto = drivingPermitPhoto;
        return this;
    }

    public OcrRequestBean setDrivingState(String drivingState) {
        this.drivingState = drivingState;
        return this;
    }

    public OcrRequestBean setFrom(String from) {
        this.from = from;
        return this;
    }

    public OcrRequestBean setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }



    public OcrRequestBean setIdCardFrontPhoto(String idCardFrontPhoto) {
        this.idCardFrontPhoto = idCardFrontPhoto;
        return this;
    }

    public OcrRequestBean setIdCardReversePhoto(String idCardReversePhoto) {
        this.idCardReversePhoto = idCardReversePhoto;
        return this;
    }

    public OcrRequestBean setIdReverseState(String idReverseState) {
        this.idReverseState = idReverseState;
        return this;
    }

    public OcrRequestBean setIdState(String idState) {
        this.idState = idState;
        return this;
    }

    public OcrRequestBean setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public OcrRequestBean setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public OcrRequestBean setRtcPhoto(String rtcPhoto) {
        this.rtcPhoto = rtcPhoto;
        return this;
    }

    public OcrRequestBean setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
        return this;
    }

    public OcrRequestBean setTqcPhoto(String tqcPhoto) {
        this.tqcPhoto = tqcPhoto;
        return this;
    }

    /**
     * Sets only these four fields. The state and other photo fields remain null, and rtcPhoto and
     * tqcPhoto remain empty strings.
     */
    public OcrRequestBean(String driverName, String mobileNo, String cartBadgeNo, String photoUrl) {
        this.driverName = driverName;
        this.mobileNo = mobileNo;
        this.cartBadgeNo = cartBadgeNo;
        this.photoUrl = photoUrl;
    }
}
