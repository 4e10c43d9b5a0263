/*
 * Result model that gathers one driver-and-vehicle record for a waybill: flat string fields on
 * top, and four nested beans that each carry one document's fields, local path, photo URL, message
 * and state. Two config strings decide, through isMustRtcPhotoCfg and isMustTqcPhotoCfg, whether
 * the matching photo must be supplied. Six setters return this and the rest return void, so a
 * fluent chain must end before any void setter. The outer class and all four nested types
 * implement Serializable, so the whole tree can travel together, for example in an Intent extra or
 * a saved state.
 */
package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;

public class OcrAllResultBean implements Serializable {

    /**
     * This top-level cartBadgeNo is independent of DrivingCardBean.cartBadgeNo; setting one never
     * updates the other, so code that needs both in step must set each.
     */
    private String cartBadgeNo;
    /**
     * DriveCardBean and DrivingCardBean are distinct types with the same shape, except that
     * DriveCardBean holds idCard where DrivingCardBean holds cartBadgeNo.
     */
    private DriveCardBean driveCard;
    private String driverName;
    private DrivingCardBean drivingCard;
    private String failMsg;
    /**
     * Starts as "0" rather than null, so getFrom returns "0" until setFrom overwrites it; passing
     * null to setFrom makes it null.
     */
    private String from = "0";
    private IdCardBean idCard;
    private IdCardBackBean idCardReverse;
    private String mobileNo;
    private String recState;
    private String rtcPhoto;
    /**
     * Read only by isMustRtcPhotoCfg below; it stays null until set, which that method treats as
     * not required.
     */
    private String rtcPhotoCfg;
    private String taxWaybillId;
    private String tqcPhoto;
    private String tqcPhotoCfg;
    private String updateWaybillUrl;
    private String xid;

    /**
     * Like from, this defaults to "0", so a fresh bean reports "0" instead of null for the badge
     * colour.
     */
    private String cartBadgeColor = "0";

    public String getCartBadgeColor() {
        return cartBadgeColor;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public DriveCardBean getDriveCard() {
        return driveCard;
    }

    public String getDriverName() {
        return driverName;
    }

    public DrivingCardBean getDrivingCard() {
        return drivingCard;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getFrom() {
        return from;
    }

    public IdCardBean getIdCard() {
        return idCard;
    }

    public IdCardBackBean getIdCardReverse() {
        return idCardReverse;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRecState() {
        return recState;
    }

    public String getRtcPhoto() {
        return rtcPhoto;
    }

    public String getRtcPhotoCfg() {
        return rtcPhotoCfg;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getTqcPhoto() {
        return tqcPhoto;
    }

    public String getTqcPhotoCfg() {
        return tqcPhotoCfg;
    }

    public String getUpdateWaybillUrl() {
        return updateWaybillUrl;
    }

    public String getXid() {
        return xid;
    }

    /**
     * rtcPhotoCfg 为 "1" 时表示必传
     */
    public boolean isMustRtcPhotoCfg(){
        // Calling equals on the literal makes a null config return false instead of throwing; any
        // value other than exactly "1", such as "01" or " 1", also returns false.
        return "1".equals(rtcPhotoCfg);
    }

    /**
     * tqcPhotoCfg 为 "1" 时表示必传
     */
    public boolean isMustTqcPhotoCfg(){
        // Same rule as the RTC check: null or anything but exactly "1" gives false.
        return "1".equals(tqcPhotoCfg);
    }

    public void setCartBadgeColor(String cartBadgeColor) {
        this.cartBadgeColor = cartBadgeColor;
    }

    /**
     * Returns this, as do setDriverName, setMobileNo, setTaxWaybillId, setUpdateWaybillUrl and
     * setXid, so new OcrAllResultBean().setCartBadgeNo(no).setXid(id) compiles, but a chain cannot
     * continue after a void setter such as setFailMsg.
     */
    public OcrAllResultBean setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
        return this;
    }

    public void setDriveCard(DriveCardBean driveCard) {
        this.driveCard = driveCard;
    }

    public OcrAllResultBean setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public void setDrivingCard(DrivingCardBean drivingCard) {
        this.drivingCard = drivingCard;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    /**
     * Replaces the "0" default; callers that rely on getFrom never being null must not pass null
     * here.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setIdCard(IdCardBean idCard) {
        this.idCard = idCard;
    }

    public void setIdCardReverse(IdCardBackBean idCardReverse) {
        this.idCardReverse = idCardReverse;
    }

    public OcrAllResultBean setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public void setRecState(String recState) {
        this.recState = recState;
    }

    public void setRtcPhoto(String rtcPhoto) {
        this.rtcPhoto = rtcPhoto;
    }

    public void setRtcPhotoCfg(String rtcPhotoCfg) {
        this.rtcPhotoCfg = rtcPhotoCfg;
    }
    public OcrAllResultBean setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
        return this;
    }

    public void setTqcPhoto(String tqcPhoto) {
        this.tqcPhoto = tqcPhoto;
    }

    public void setTqcPhotoCfg(String tqcPhotoCfg) {
        this.tqcPhotoCfg = tqcPhotoCfg;
    }

    public OcrAllResultBean setUpdateWaybillUrl(String updateWaybillUrl) {
        this.updateWaybillUrl = updateWaybillUrl;
        return this;
    }

    public OcrAllResultBean setXid(String xid) {
        this.xid = xid;
        return this;
    }

    /**
     * Nested document result whose fields all start as null; only setState returns this, so new
     * DriveCardBean().setState(s) can be passed straight to setDriveCard.
     */
    public static class DriveCardBean implements Serializable {

        private String idCard;
        private String localPath;
        private String msg;
        private String name;
        private String photoUrl;
        private String state;

        public String getIdCard() {
            return idCard;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getState() {
            return state;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * Chainable, unlike the other setters in this class, so state must be the last call in a
         * chain.
         */
        public DriveCardBean setState(String state) {
            this.state = state;
            return this;
        }
    }

    /**
     * Same layout as DriveCardBean, but it carries cartBadgeNo instead of idCard; it is stored
     * through setDrivingCard.
     */
    public static class DrivingCardBean implements Serializable {

        private String cartBadgeNo;
        private String localPath;
        private String msg;
        private String name;
        private String photoUrl;
        private String state;

        public String getCartBadgeNo() {
            return cartBadgeNo;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getState() {
            return state;
        }

        public void setCartBadgeNo(String cartBadgeNo) {
            this.cartBadgeNo = cartBadgeNo;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * Returns this so a freshly built bean can be handed to setDrivingCard in one expression.
         */
        public DrivingCardBean setState(String state) {
            this.state = state;
            return this;
        }
    }

    /**
     * Front-side identity document result, stored through setIdCard; its idCard field is separate
     * from any identifier held in the other nested beans.
     */
    public static class IdCardBean implements Serializable {

        private String idCard;
        private String localPath;
        private String msg;
        private String name;
        private String photoUrl;
        private String state;

        public String getIdCard() {
            return idCard;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getState() {
            return state;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * Returns this, matching the other nested beans' state setters.
         */
        public IdCardBean setState(String state) {
            this.state = state;
            return this;
        }
    }

    /**
     * Same fields as IdCardBean, kept as its own type so the reverse side is stored through
     * setIdCardReverse and cannot be swapped with the front side by mistake.
     */
    public static class IdCardBackBean implements Serializable {

        private String idCard;
        private String localPath;
        private String msg;
        private String name;
        private String photoUrl;
        private String state;

        public String getIdCard() {
            return idCard;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getState() {
            return state;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * Returns this so the reverse-side bean can be built and passed in one expression.
         */
        public IdCardBackBean setState(String state) {
            this.state = state;
            return this;
        }
    }
}
