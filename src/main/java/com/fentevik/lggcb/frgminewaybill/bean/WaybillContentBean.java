/*
 * Concrete waybill list item that extends WaybillResultBean.ListBean and backs each overridden
 * getter with a private field declared here. Because of this, code that holds a ListBean reference
 * reads the values stored through this class's setters. Every value, including amounts, prices and
 * weights, is kept as the exact string that was set, with no parsing or formatting, so a unitPrice
 * of "12.50" comes back as "12.50" and a blank string stays blank. Fields are null until set, and
 * the class adds no validation or logic linking related fields.
 */
package com.fentevik.lggcb.frgminewaybill.bean;

public class WaybillContentBean extends WaybillResultBean.ListBean {
    /**
     * Money, weight and price fields below are Strings; any arithmetic or comparison must parse
     * them at the call site and handle null or non-numeric text there.
     */
    private String backFee;
    private String cartBadgeNo;
    private String driverName;
    private String endPlace;
    private String freightIncr;
    private String goodsAmount;
    private String goodsName;
    /**
     * Nothing here ties lookLossFlag to lookLossUrl, so a flag may be set while the URL is still
     * null.
     */
    private String lookLossFlag;
    private String lookLossUrl;
    private String lossEnsureLogo;
    private String lossFee;
    private String mobileNo;
    private String note;
    private String prepayments;
    /**
     * qyImgState and qyImgUrl are likewise independent, with no check that a URL exists for a
     * given state.
     */
    private String qyImgState;
    private String qyImgUrl;
    private String startPlace;
    private String supplyChainLogo;
    private String taxWaybillId;
    private String taxWaybillNo;
    private String type;
    private String unitPrice;
    private String unloadingTonnage;
    private String userFreight;

    @Override
    public String getBackFee() {
        return backFee;
    }

    @Override
    public String getCartBadgeNo() {
        return cartBadgeNo;
    }
    @Override
    public String getDriverName() {
        return driverName;
    }

    @Override
    public String getEndPlace() {
        return endPlace;
    }

    @Override
    public String getFreightIncr() {
        return freightIncr;
    }

    @Override
    public String getGoodsAmount() {
        return goodsAmount;
    }

    @Override
    public String getGoodsName() {
        return goodsName;
    }

    @Override
    public String getLookLossFlag() {
        return lookLossFlag;
    }

    @Override
    public String getLookLossUrl() {
        return lookLossUrl;
    }

    @Override
    public String getLossEnsureLogo() {
        return lossEnsureLogo;
    }

    @Override
    public String getLossFee() {
        return lossFee;
    }

    @Override
    public String getMobileNo() {
        return mobileNo;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String getPrepayments() {
        return prepayments;
    }

    @Override
    public String getQyImgState() {
        return qyImgState;
    }

    @Override
    public String getQyImgUrl() {
        return qyImgUrl;
    }

    @Override
    public String getStartPlace() {
        return startPlace;
    }

    @Override
    public String getSupplyChainLogo() {
        return supplyChainLogo;
    }

    /**
     * Returns this subclass's own taxWaybillId, not any value the parent may hold, because dynamic
     * dispatch always picks this override.
     */
    @Override
    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    @Override
    public String getTaxWaybillNo() {
        return taxWaybillNo;
    }

    public String getType() {
        return type;
    }
    @Override
    public String getUnitPrice() {
        return unitPrice;
    }

    @Override
    public String getUnloadingTonnage() {
        return unloadingTonnage;
    }

    @Override
    public String getUserFreight() {
        return userFreight;
    }

    /**
     * Setters write only the private fields declared in this class and accept null without
     * complaint.
     */
    public void setBackFee(String backFee) {
        this.backFee = backFee;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setFreightIncr(String freightIncr) {
        this.freightIncr = freightIncr;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setLookLossFlag(String lookLossFlag) {
        this.lookLossFlag = lookLossFlag;
    }

    public void setLookLossUrl(String lookLossUrl) {
        this.lookLossUrl = lookLossUrl;
    }

    public void setLossEnsureLogo(String lossEnsureLogo) {
        this.lossEnsureLogo = lossEnsureLogo;
    }

    public void setLossFee(String lossFee) {
        this.lossFee = lossFee;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrepayments(String prepayments) {
        this.prepayments = prepayments;
    }

    public void setQyImgState(String qyImgState) {
        this.qyImgState = qyImgState;
    }

    public void setQyImgUrl(String qyImgUrl) {
        this.qyImgUrl = qyImgUrl;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setSupplyChainLogo(String supplyChainLogo) {
        this.supplyChainLogo = supplyChainLogo;
    }

    /**
     * Setting the id here changes what getTaxWaybillId returns, even through a ListBean reference.
     */
    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setTaxWaybillNo(String taxWaybillNo) {
        this.taxWaybillNo = taxWaybillNo;
    }

    /**
     * Stores the raw type string; nothing in this class interprets or restricts its value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnloadingTonnage(String unloadingTonnage) {
        this.unloadingTonnage = unloadingTonnage;
    }

    /**
     * The last setter; like the rest it does no conversion, so "0" and "0.00" are kept as
     * different strings.
     */
    public void setUserFreight(String userFreight) {
        this.userFreight = userFreight;
    }
}
