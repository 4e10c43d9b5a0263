package com.fentevik.lggcb.frgwaybill.bean;

import java.io.Serializable;

/**
 * Flat carrier for one waybill row with every field held as text exactly as received. A null means
 * the value was absent, and amounts or codes must be parsed before comparing or adding. No
 * serialVersionUID is declared, so the default id comes from the class shape. Adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class WaybillInfoYszAbnormalBean implements Serializable{

    /**
     * Deprecated but still carried, so payloads that include it still bind. Removing it also
     * changes the serialized form of the class.
     */
    @Deprecated
    private String arrivePay;
    private String auditResult;//审核结果 比如审核失败ruleName
    private String backFee;//包含卸货费用、超时费、过路费、其他费用
    private String belongActSys;//货主系统
    private String cartBadgeNo;//车牌号
    private String checkState;//资质审核状态 null表示首次注册处理中，1审核成功，2审核失败
    private String ckdState;//出库单
    private String contractState;//电子合同状态
    private String createdTime;//运单上传时间
    private String currentPosition;//当前位置
    private String cwAudit;
    private String driverName;//司机名字
    private String endCityName;//卸货地址：地级市
    private String endCountyName;//卸货地址；区县
    private String endPlace;//地址
    private String fcTime;
    private String freightIncr;//路桥费+其他费用 不同
    /**
     * A bare number in text. Read it together with goodsAmountType, since the same string means a
     * different quantity under a different unit.
     */
    private String goodsAmount;//货物重量
    private String goodsAmountType;//重量单位
    private String goodsName;//货物名
    private String hdState;//混单状态
    /**
     * Codes are two-digit strings, so compare them as text: parsing "08" gives 8 and loses the
     * form the server sends. The numbers do not follow the listed order (48 is listed before 40),
     * so sorting by value does not reproduce it.
     */
    private String hybState;//货源状态（00：已接收，08：车辆已调度，16：车辆已确认，24：签到，32：签收，48：头程结束，40：尾程开始，56：尾程结束）
    @Deprecated
    private String klbState;//运单状态（支付成功，未经审核，审核失败，在途支付 ）原则上应该使用payState
    private String lossFee;
    private String mobileNo;//司机手机号
    private String note;//包含卸货费用、超时费、过路费、其他费用（除运费以外的其他各项费用，由货主输入信息）

    private String orgId;
    /**
     * Payment state to read in place of the deprecated klbState. The abnormal-list search in
     * GetWaybillYszInfoRequest filters on a payState value.
     */
    private String payState;
    private String positionTime;//定位查询时间
    /**
     * Part of the freight, not an addition to it. With userFreight "1000" and prepayments "300",
     * 300 of the 1000 is paid up front, and the total is not 1300.
     */
    private String prepayments;//预付款 (运单 运费里一部分)
    private String prepaymentsOilcard;//在途油卡/ETC
    /**
     * A null here is the 未处理 state and matches none of the codes, so check for null before
     * comparing with "1", "2" or "4".
     */
    private String recState;//费率变更标志，null:未处理，1:发起费率变更，2：同意费率变更，4：拒绝费率变更
    private String rejectInfo;//拒绝/拒绝原因
    private String rejectRole;//拒绝角色
    private String rejectTitle;//拒绝标题

    private String startCityName;//始发地：地级市
    private String startCountyName;//始发地：区县
    private String startPlace;//始发地地址
    private String startTime;//开始时间
    private String supplyChainLogo;//供应链标识（用于logo标识）
    private String taxPosInfoId;//点id
    private String taxWaybillId;//运单id

    private String taxWaybillNo;//运单号
    private String tracontractUrl;//电子合同地址
    private String userFreight;//运费 不同
    private String verifyInfo;
    private String verifyState;

    private String xid;


    public String getArrivePay() {
        return arrivePay;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public String getBackFee() {
        return backFee;
    }

    public String getBelongActSys() {
        return belongActSys;
    }

    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public String getCheckState() {
        return checkState;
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

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getCwAudit() {
        return cwAudit;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndCountyName() {
        return endCountyName;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getFcTime() {
        return fcTime;
    }

    public String getFreightIncr() {
        return freightIncr;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsAmountType() {
        return goodsAmountType;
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

    public String getLossFee() {
        return lossFee;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNote() {
        return note;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPayState() {
        return payState;
    }

    public String getPositionTime() {
        return positionTime;
    }

    public String getPrepayments() {
        return prepayments;
    }

    /**
     * The accessor spells OilCard with a capital C, while the field is prepaymentsOilcard. Mapping
     * by field uses the key prepaymentsOilcard, and mapping by accessor uses prepaymentsOilCard.
     */
    public String getPrepaymentsOilCard() {
        return prepaymentsOilcard;
    }

    public String getRecState() {
        return recState;
    }

    public String getRejectInfo() {
        return rejectInfo;
    }

    public String getRejectRole() {
        return rejectRole;
    }

    public String getRejectTitle() {
        return rejectTitle;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartCountyName() {
        return startCountyName;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSupplyChainLogo() {
        return supplyChainLogo;
    }

    public String getTaxPosInfoId() {
        return taxPosInfoId;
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

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public String getVerifyState() {
        return verifyState;
    }

    public String getXid() {
        return xid;
    }

    public void setArrivePay(String arrivePay) {
        this.arrivePay = arrivePay;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public void setBackFee(String backFee) {
        this.backFee = backFee;
    }

    public void setBelongActSys(String belongActSys) {
        this.belongActSys = belongActSys;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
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

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setCwAudit(String cwAudit) {
        this.cwAudit = cwAudit;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndCountyName(String endCountyName) {
        this.endCountyName = endCountyName;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setFcTime(String fcTime) {
        this.fcTime = fcTime;
    }

    public void setFreightIncr(String freightIncr) {
        this.freightIncr = freightIncr;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsAmountType(String goodsAmountType) {
        this.goodsAmountType = goodsAmountType;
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

    public void setLossFee(String lossFee) {
        this.lossFee = lossFee;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPositionTime(String positionTime) {
        this.positionTime = positionTime;
    }

    public void setPrepayments(String prepayments) {
        this.prepayments = prepayments;
    }

    public void setPrepaymentsOilCard(String prepaymentsOilcard) {
        this.prepaymentsOilcard = prepaymentsOilcard;
    }

    public void setRecState(String recState) {
        this.recState = recState;
    }

    public void setRejectInfo(String rejectInfo) {
        this.rejectInfo = rejectInfo;
    }

    public void setRejectRole(String rejectRole) {
        this.rejectRole = rejectRole;
    }

    public void setRejectTitle(String rejectTitle) {
        this.rejectTitle = rejectTitle;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartCountyName(String startCountyName) {
        this.startCountyName = startCountyName;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSupplyChainLogo(String supplyChainLogo) {
        this.supplyChainLogo = supplyChainLogo;
    }

    public void setTaxPosInfoId(String taxPosInfoId) {
        this.taxPosInfoId = taxPosInfoId;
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

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
