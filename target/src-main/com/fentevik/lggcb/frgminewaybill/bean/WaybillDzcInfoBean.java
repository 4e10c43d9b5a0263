package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;

/**
 * 运单详情列表数据
 */
@Deprecated
public class WaybillDzcInfoBean implements Serializable {

    /**
     * The class is deprecated and every field is a String with no default, so any field the source
     * omits stays null. Compare states as "x".equals(field) so a missing value reads as false
     * instead of throwing. This one declaration covers three fields, so add or move them
     * separately.
     */
    private String cartBadgeNo,   //	车牌号
            ckdState,  //收款单状态
    contractState;//  	合同签署状态
    /**
     * Times, amounts and freight are held as text as received. Nothing here parses or formats
     * them, so number and date handling is left to the caller.
     */
    private String createdTime;//	创建时间
    private String driverName;//	司机姓名
    private String endPlace; // 	到货市县
    private String goodsAmount;//		货物金额
    private String goodsName;//		货品名称
    private String hdState;//	核单状态
    private String hybState;//		核验状态
    /**
     * Only the field carries the deprecation. Its getter and setter do not, so using the accessors
     * gives no warning for this member itself.
     */
    @Deprecated
    private String klbState;

    private String mobileNo;//		手机号
    private String payState;//		支付状态
    private String prepaymentsOilcard;//	油卡预付款
    private String recState;//		回单状态
    private String startPlace;//		装货市县
    private String startTime;//		装货时间
    private String state;//			运单状态
    private String supplyChainLogo;//		供应链类型标志
    private String taxWaybillId;//		运单id
    private String taxWaybillNo;//		运单号
    private String tracontractUrl;//		合同签署地址
    private String userFreight;//		运费

    /**
     * Paging key, kept as an opaque string. It is never parsed or compared here.
     */
    private String xid; //用作分页


    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCkdState() {
        return ckdState;
    }

    public String getContractState() {
        return contractState;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getHdState() {
        return hdState;
    }

    public String getHybState() {
        return hybState;
    }

    public String getKlbState() {
        return klbState;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPayState() {
        return payState;
    }

    /**
     * The accessor pair spells OilCard while the field spells Oilcard. A mapper keyed on field
     * names and one keyed on accessor names therefore see two different keys for this value.
     */
    public String getPrepaymentsOilCard() {
        return prepaymentsOilcard;
    }

    public String getRecState() {
        return recState;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getSupplyChainLogo() {
        return supplyChainLogo;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getTaxWaybillNo() {
        return taxWaybillNo;
    }

    public String getTracontractUrl() {
        return tracontractUrl;
    }

    public String getUserFreight() {
        return userFreight;
    }

    public String getXid() {
        return xid;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setCkdState(String ckdState) {
        this.ckdState = ckdState;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setHdState(String hdState) {
        this.hdState = hdState;
    }

    public void setHybState(String hybState) {
        this.hybState = hybState;
    }

    public void setKlbState(String klbState) {
        this.klbState = klbState;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPrepaymentsOilCard(String prepaymentsOilcard) {
        this.prepaymentsOilcard = prepaymentsOilcard;
    }

    public void setRecState(String recState) {
        this.recState = recState;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupplyChainLogo(String supplyChainLogo) {
        this.supplyChainLogo = supplyChainLogo;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setTaxWaybillNo(String taxWaybillNo) {
        this.taxWaybillNo = taxWaybillNo;
    }

    public void setTracontractUrl(String tracontractUrl) {
        this.tracontractUrl = tracontractUrl;
    }

    public void setUserFreight(String userFreight) {
        this.userFreight = userFreight;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
