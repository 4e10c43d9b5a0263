/*
 * Holds ID card fields as plain strings with getters and setters, and no method checks or converts
 * a value, so each field stays null until it is set. The photo and self-image fields can be set
 * but not read back here, and the four file fields at the end can be read but not set.
 */
package com.pingan.pabrlib.model;

/**
 * An ID card as read by OCR (both sides), with the files of the manual review.
 */
public class IDCardInfo {
    private String name;
    private String idNo;
    private String address;
    /**
     * Kept as text in whatever form the caller sets; nothing here parses or validates it.
     */
    private String birthdate;
    private String sex;
    private String ethnic;
    private String issuedBy;
    private String validityPeriod;
    /**
     * Images of the front and back side, and the name of the face image.
     */
    private String photo1;
    private String photo2;
    private String selfImg;
    /**
     * No setter writes authFile, identifyFile, imageKey or imageFile, so their getters return null
     * unless the fields are filled by some other means.
     */
    private String authFile;
    private String identifyFile;
    private String imageKey;
    private String imageFile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public void setSelfImg(String selfImg) {
        this.selfImg = selfImg;
    }

    public String getAuthFile() {
        return authFile;
    }

    public String getIdentifyFile() {
        return identifyFile;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageFile() {
        return imageFile;
    }
}
