/*
 * One waybill row for the outsourcing list. It holds display text, state codes, money amounts,
 * page links, and icon and button lists, all behind plain getters and setters. As a
 * MultiItemEntity, the row's layout in the adapter library comes from getItemType, which parses
 * waybillState to an int and falls back to IWaybillType.TYPE_DPC when parsing fails. The class
 * also carries the group fields groupId, title and childCount that SourcingGroupBean has. Some
 * setters return this so calls can be chained. Two helpers turn roleType and zjFlag into booleans
 * by comparing each with "1".
 */
package com.fentevik.lggcb.zhhoutsourcing.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentevik.lggcb.frgminewaybill.bean.IconBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillButton;
import com.fentevik.lggcb.util.LogPrintUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Cloneable is what lets the clone override at the end return a copy instead of throwing
 * CloneNotSupportedException. MultiItemEntity requires getItemType.
 */
public class SourcingListBean implements Serializable, MultiItemEntity, Cloneable {

    /**
     * 运单号
     */
    private String taxWaybillNo;
    /**
     * 主运单Id
     */
    private String taxWaybillId;
    /**
     * 分类ID
     */
    private String groupId;
    /**
     * 分类标题
     */
    private String title;
    /**
     * 子记录数
     */
    private String childCount;
    /**
     * 运单状态，同时作为列表条目类型
     */
    private String waybillState;


    private String xid;
    private String orgId;
    private String orgAuditState;

    /**
     * 0 代表主调度，1代表子调度 入参
     */
    private String roleType;


    /**
     * Separate from waybillState. getItemType reads only waybillState, so changing this field
     * never changes the row layout.
     */
    private String state;
    /**
     * 提单号
     */
    private String goodsNo;
    /**
     * 货物名称
     */
    private String goodsName;

    /**
     * 货物件数
     */
    private String goodsAmount;

    /**
     * 运单创建时间
     */
    private String createdTime;
    /**
     * 发车时间
     */
    private String sendCarTime;
    /**
     * 回单状态 0未上传（待上传） 1已上传（已上传）
     */
    private String hdState;
    /**
     * 网商付款状态  0未付款（待付款） 2已付款（已付款） 3已申请（已申请）
     */
    private String payState;
    /**
     * Has no note of its own. EntOutSearchRequestBean documents the codes 0, 2 and 3 for its field
     * of the same name, the same strings as SourcingFilterBean's PAY_STATUS constants.
     */
    private String driverPayState;
    /**
     * 合约
     */
    private String contractState;
    /**
     * 合约匹配状态 入参，运力随单填写成功后会返回原来运单的合约匹配状态
     * 合约匹配状态 0:匹配中 1:不匹配，无合约匹配 2:命中合约 3:合约不满足(超额) 4:合约不满足(未生效/已过期)
     */
    private String hybState;
    /**
     * 主调度运单运输里修改运输单位作标志
     */
    private String recState;
    /**
     * 运费
     */
    private String userFreight;

    /**
     * arrived 到货时间
     * created 创建时间
     * sendcar 发车时间
     * <p>
     * 普通物流运单里，到货时间取到货时间字段，在途和待付款取 "发车时间"  待申请取"创建时间"
     */
    private String startTime;

    /**
     * 承运单位名称
     */
    private String carrierOrgName;

    /**
     * 运单号标签
     */
    private List<String> wayNoIcons;

    /**
     * 待定按钮列表，由后台返回
     */
    private List<WaybillButton> buttonList;

    /**
     * 最上部分图标
     */
    private List<IconBean> moneyIconList;

    /**
     * 司机姓名
     */
    private String driverName;

    /**
     * 司机电话
     */
    private String mobileNo;

    /**
     * 车牌号
     */
    private String cartBadgeNo;
    /**
     * 入参 - 会员认证UAS截图
     */
    private String memberAuthUrl;

    /**
     * 运单详情链接
     */
    private String wayDetailUrl;

    /**
     * 订车详情/应付详情链接
     */
    private String payDetailUrl;

    /**
     * 运力随单填写/应付报价链接
     */
    private String sendCarUrl;

    /**
     * 回单链接
     */
    private String checkHdUrl;
    /**
     * 回单图标
     */
    private String checkHdIcon;

    /**
     * 更新运费链接
     */
    private String updateWaybillUrl;

    /**
     * 单点申请补款链接
     */
    private String applyPayUrl;
    /**
     * 启运地
     */
    private String startPlace;

    /**
     * 到达站点
     */
    private String endPlace;
    //供应链
    private String supplyChainLogo;

    /**
     * 回单时间
     */
    private String receiptTime;

    /**
     * 付款时间
     */
    private String payTime;

    /**
     * 收货价
     */
    private String receiveFreight;

    /**
     * 二押短补路由
     */
    private String confirmPayUrl;

    /**
     * 垫付金额
     */
    private String prepayments;
    /**
     * 实际金额
     */
    private String allFreight;

    /**
     * 迟返费
     */
    private String backFee;
    /**
     * 运费损失
     */
    private String lossFee;
    /**
     * 增加运费
     */
    private String freightIncr;

    /**
     * 截停运单页面路由
     */
    private String stopWaybillUrl;
    /**
     * 中结标识
     */
    private String zjFlag;

    /**
     * 应付支付金额
     */
    private String payValue;

    /**
     * 入参-是否展示自建运单的付款信息
     */
    private String advancePayFlag;

    /**
     * advancePay's accessors sit above its declaration. It is a field apart from advancePayFlag,
     * and neither setter touches the other.
     */
    public String getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(String advancePay) {
        this.advancePay = advancePay;
    }

    private String advancePay;

    public String getAdvancePayFlag() {
        return advancePayFlag;
    }

    public void setAdvancePayFlag(String advancePayFlag) {
        this.advancePayFlag = advancePayFlag;
    }

    public String getWaybillState() {
        return waybillState;
    }

    /**
     * Returns this so calls can be chained. Because getItemType parses this value, a new state
     * also means a new view type the next time the adapter asks. For example, going from "0" to
     * "3" moves the row from TYPE_DPC to TYPE_YWC.
     */
    public SourcingListBean setWaybillState(String waybillState) {
        this.waybillState = waybillState;
        return this;
    }

    /**
     * @return RecyclerView 所用的 itemType，解析失败时为 0
     */
    @Override
    public int getItemType() {
        // The fallback is IWaybillType.TYPE_DPC (0), so a null or non-numeric state shows that
        // layout instead of throwing.
        int type = IWaybillType.TYPE_DPC;
        // Integer.parseInt throws NumberFormatException for null, empty or non-digit text, and the
        // catch below absorbs it.
        try {
            // No range check follows. "3" gives TYPE_YWC, but "9" or "-1" also parse and are
            // returned as they are, outside the IWaybillType codes.
            type = Integer.parseInt(waybillState);
        }catch (Exception e){
            // Catches any Exception, not only NumberFormatException, and only logs. Nothing is
            // rethrown, so the adapter always gets an int.
            LogPrintUtil.zhangshi("SourcingListBean: getItemType:错误");
        }
        return type;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean too. It is null
     * until set.
     */
    public List<String> getWayNoIcons() {
        return wayNoIcons;
    }

    public void setWayNoIcons(List<String> wayNoIcons) {
        this.wayNoIcons = wayNoIcons;
    }

    /**
     * The bean stores whatever list it is given without checking, so callers must handle both null
     * and empty.
     */
    public List<WaybillButton> getButtonList() {
        return buttonList;
    }

    /**
     * Stores the reference as given, so the list is shared with the caller, and a clone shares it
     * as well.
     */
    public void setButtonList(List<WaybillButton> buttonList) {

        this.buttonList = buttonList;
    }

    public List<IconBean> getMoneyIconList() {
        return moneyIconList;
    }

    /**
     * Returns this for chaining, like setWaybillState and the group setters.
     */
    public SourcingListBean setMoneyIconList(List<IconBean> moneyIconList) {
        this.moneyIconList = moneyIconList;
        return this;
    }

    public String getTaxWaybillNo() {
        return taxWaybillNo;
    }

    public void setTaxWaybillNo(String taxWaybillNo) {
        this.taxWaybillNo = taxWaybillNo;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The group fields match SourcingGroupBean. This setter, setTitle and setChildCount all return
     * this, so they can be filled in one chain.
     */
    public SourcingListBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SourcingListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getChildCount() {
        return childCount;
    }

    public SourcingListBean setChildCount(String childCount) {
        this.childCount = childCount;
        return this;
    }

    /**
     * The piece count is kept as text, so no numeric check is made and "" or null is stored as
     * given.
     */
    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getSendCarTime() {
        return sendCarTime;
    }

    public String getContractState() {
        return contractState;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    public String getHybState() {
        return hybState;
    }

    public void setHybState(String hybState) {
        this.hybState = hybState;
    }

    public String getRecState() {
        return recState;
    }

    public void setRecState(String recState) {
        this.recState = recState;
    }

    /**
     * Freight and the other amounts (receiveFreight, prepayments, allFreight, backFee, lossFee,
     * freightIncr, payValue) are all strings. A caller that adds them up has to parse each one and
     * handle null.
     */
    public String getUserFreight() {
        return userFreight;
    }

    public void setUserFreight(String userFreight) {
        this.userFreight = userFreight;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCarrierOrgName() {
        return carrierOrgName;
    }

    public void setCarrierOrgName(String carrierOrgName) {
        this.carrierOrgName = carrierOrgName;
    }

    /**
     * One field carries three kinds of time, as its note says. The bean does not record which one
     * it holds, so the reader must know the list it came from.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }


    public String getCartBadgeNo() {
        return cartBadgeNo;
    }

    public void setCartBadgeNo(String cartBadgeNo) {
        this.cartBadgeNo = cartBadgeNo;
    }

    public String getMemberAuthUrl() {
        return memberAuthUrl;
    }

    public void setMemberAuthUrl(String memberAuthUrl) {
        this.memberAuthUrl = memberAuthUrl;
    }

    public String getWayDetailUrl() {
        return wayDetailUrl;
    }

    public void setWayDetailUrl(String wayDetailUrl) {
        this.wayDetailUrl = wayDetailUrl;
    }

    public String getPayDetailUrl() {
        return payDetailUrl;
    }

    public void setPayDetailUrl(String payDetailUrl) {
        this.payDetailUrl = payDetailUrl;
    }

    public String getSendCarUrl() {
        return sendCarUrl;
    }

    public void setSendCarUrl(String sendCarUrl) {
        this.sendCarUrl = sendCarUrl;
    }

    public String getCheckHdUrl() {
        return checkHdUrl;
    }

    public void setCheckHdUrl(String checkHdUrl) {
        this.checkHdUrl = checkHdUrl;
    }

    public String getUpdateWaybillUrl() {
        return updateWaybillUrl;
    }

    public void setUpdateWaybillUrl(String updateWaybillUrl) {
        this.updateWaybillUrl = updateWaybillUrl;
    }

    public String getApplyPayUrl() {
        return applyPayUrl;
    }

    public void setApplyPayUrl(String applyPayUrl) {
        this.applyPayUrl = applyPayUrl;
    }

    /**
     * Writes only sendCarTime, never startTime, even when startTime carries a send-car time.
     */
    public void setSendCarTime(String sendCarTime) {
        this.sendCarTime = sendCarTime;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getCheckHdIcon() {
        return checkHdIcon;
    }

    public void setCheckHdIcon(String checkHdIcon) {
        this.checkHdIcon = checkHdIcon;
    }

    public String getSupplyChainLogo() {
        return supplyChainLogo;
    }

    public void setSupplyChainLogo(String supplyChainLogo) {
        this.supplyChainLogo = supplyChainLogo;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgAuditState() {
        return orgAuditState;
    }

    public void setOrgAuditState(String orgAuditState) {
        this.orgAuditState = orgAuditState;
    }

    public String getStopWaybillUrl() {
        return stopWaybillUrl;
    }

    public void setStopWaybillUrl(String stopWaybillUrl) {
        this.stopWaybillUrl = stopWaybillUrl;
    }

    public String getZjFlag() {
        return zjFlag;
    }

    public void setZjFlag(String zjFlag) {
        this.zjFlag = zjFlag;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getReceiveFreight() {
        return receiveFreight;
    }

    public void setReceiveFreight(String receiveFreight) {
        this.receiveFreight = receiveFreight;
    }

    public String getConfirmPayUrl() {
        return confirmPayUrl;
    }

    public void setConfirmPayUrl(String confirmPayUrl) {
        this.confirmPayUrl = confirmPayUrl;
    }

    public String getPrepayments() {
        return prepayments;
    }

    public void setPrepayments(String prepayments) {
        this.prepayments = prepayments;
    }


    public String getAllFreight() {
        return allFreight;
    }

    public void setAllFreight(String allFreight) {
        this.allFreight = allFreight;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getBackFee() {
        return backFee;
    }

    public void setBackFee(String backFee) {
        this.backFee = backFee;
    }

    public String getLossFee() {
        return lossFee;
    }

    public void setLossFee(String lossFee) {
        this.lossFee = lossFee;
    }

    public String getFreightIncr() {
        return freightIncr;
    }

    public void setFreightIncr(String freightIncr) {
        this.freightIncr = freightIncr;
    }

    /**
     * hdState, payState and driverPayState use the same string codes as the SourcingFilterBean
     * constants, so compare them with equals against those constants rather than with ==.
     */
    public String getHdState() {
        return hdState;
    }

    public void setHdState(String hdState) {
        this.hdState = hdState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getDriverPayState() {
        return driverPayState;
    }

    public void setDriverPayState(String driverPayState) {
        this.driverPayState = driverPayState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * 是否为单一角色（roleType 为 "1"）
     */
    public boolean isSinggleRoleType() {
        // Putting the literal first means a null roleType returns false instead of throwing. "0",
        // null and any other text all give false.
        return "1".equals(roleType);
    }

    /**
     * 是否显示中结
     */
    public boolean showZhongjieBtn() {
        // The same null-safe test on zjFlag: only the exact string "1" returns true, so " 1" and
        // "true" return false.
        return "1".equals(zjFlag);
    }


    /**
     * Object.clone copies each field reference, so the copy shares wayNoIcons, buttonList and
     * moneyIconList with the original. Being protected, it can be called only from this package
     * and subclasses, unlike the public clone in EntOutSearchRequestBean.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
