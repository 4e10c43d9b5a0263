package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;

/**
 * All fields are strings and start null. state and msg are kept as received; this class gives
 * their values no meaning.
 */
public class OcrCommitResultBean implements Serializable {
    private String cartBadgeNo;
    private String dcaWsUserId;
    private String driverName;
    private String idCard;
    private String mbauRecId;
    private String mobileNo;
    private String msg;
    private String realName;
    private String state;

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getDcaWsUserId() {
        return dcaWsUserId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMbauRecId() {
        return mbauRecId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMsg() {
        return msg;
    }

    public String getRealName() {
        return realName;
    }

    public String getState() {
        return state;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setDcaWsUserId(String dcaWsUserId) {
        this.dcaWsUserId = dcaWsUserId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMbauRecId(String mbauRecId) {
        this.mbauRecId = mbauRecId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setState(String state) {
        this.state = state;
    }
}
