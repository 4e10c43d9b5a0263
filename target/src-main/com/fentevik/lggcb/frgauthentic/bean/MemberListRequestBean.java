package com.fentevik.lggcb.frgauthentic.bean;

import java.io.Serializable;

/**
 * Filter set for the member list query. Each filter field is a String and stays null when not
 * given.
 */
public class MemberListRequestBean implements Serializable {

        //	认证状态
        private String state;
        /**
         * The eleven-argument constructor does not set pageIdx, so it stays 0 until setPageIdx is
         * called.
         */
        private int pageIdx;
        // 手机号
        private String mobileNo;
        private String driverMobileNo;
        //司机姓名
        private String driverName;
        //车牌号
        private String cartBadgeNo;
        // 身份证号
        private String idCard;
        //创建时间-起始时间
        private String createTimeStart;
        //创建时间-截止时间
        private String createTimeEnd;
        //审核时间-起始时间
        private String auditTimeStart;
        //审核时间-截止时间
        private String auditTimeEnd;
        //车牌颜色
        private String cartBadgeColor;

    public String getAuditTimeEnd() {
        return auditTimeEnd;
    }

    public String getAuditTimeStart() {
        return auditTimeStart;
    }

    public String getCartBadgeColor() {
        return cartBadgeColor;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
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

    public String getMobileNo() {
        return mobileNo;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public String getState() {
        return state;
    }

    /**
     * Setters return this so a request can be built and adjusted in one chained expression.
     */
    public MemberListRequestBean setAuditTimeEnd(String auditTimeEnd) {
        this.auditTimeEnd = auditTimeEnd;
        return this;
    }

    public MemberListRequestBean setAuditTimeStart(String auditTimeStart) {
        this.auditTimeStart = auditTimeStart;
        return this;
    }

    public MemberListRequestBean setCartBadgeColor(String cartBadgeColor) {
        this.cartBadgeColor = cartBadgeColor;
        return this;
    }

    public MemberListRequestBean setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
        return this;
    }

    public MemberListRequestBean setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
        return this;
    }

    public MemberListRequestBean setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
        return this;
    }

    public MemberListRequestBean setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
        return this;
    }

    public MemberListRequestBean setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public MemberListRequestBean setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public MemberListRequestBean setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public MemberListRequestBean setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
        return this;
    }

    public MemberListRequestBean setState(String state) {
        this.state = state;
        return this;
    }

    /**
     * All eleven parameters are Strings, so passing two of them in swapped positions compiles and
     * silently sends the wrong filter. Note that mobileNo comes before driverMobileNo.
     */
    public MemberListRequestBean(String state, String mobileNo, String driverMobileNo, String driverName, String cartBadgeNo, String idCard, String createTimeStart, String createTimeEnd, String auditTimeStart, String auditTimeEnd, String cartBadgeColor) {
        this.state = state;
        this.mobileNo = mobileNo;
        this.driverMobileNo = driverMobileNo;
        this.driverName = driverName;
        this.cartBadgeNo = cartBadgeNo;
        this.idCard = idCard;
        this.createTimeStart = createTimeStart;
        this.createTimeEnd = createTimeEnd;
        this.auditTimeStart = auditTimeStart;
        this.auditTimeEnd = auditTimeEnd;
        this.cartBadgeColor = cartBadgeColor;
    }

    /**
     * Leaves every filter null and pageIdx at 0.
     */
    public MemberListRequestBean() {
    }
}
