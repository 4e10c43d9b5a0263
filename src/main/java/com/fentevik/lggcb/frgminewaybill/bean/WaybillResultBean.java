/*
 * Models one page of waybill list results: the entries, a separate list of error entries, and the
 * paging values nextIdx, pageIdx and total, all kept as received. Each entry is a ListBean, a
 * text-only record whose getItemType turns billState into an int so that an adapter built on
 * MultiItemEntity can pick a row layout. ErrorBean keeps every ListBean field but always reports
 * TYPE_ERROR. ListBean's boolean helpers compare one flag String against a fixed value, so a null
 * flag gives false. Several setters return the entry itself so that calls can be chained.
 */
package com.fentevik.lggcb.frgminewaybill.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 运单数据结果
 */

public class WaybillResultBean {

    /**
     * These are the item-type codes that getItemType returns. ListBean returns its billState
     * parsed as an int, so billState text "0", "1", "2", "3" or "4" lines up with TYPE_WAIT,
     * TYPE_YSZ, TYPE_FINISH, TYPE_ERROR or TYPE_DATA. Any other number is returned as is and
     * matches none of these.
     */
    public static final int TYPE_WAIT = 0;
    public static final int TYPE_YSZ = 1;
    public static final int TYPE_FINISH = 2;
    /**
     * ErrorBean returns this value without reading billState, and a plain ListBean whose billState
     * is "3" returns the same value. The two cannot be told apart by item type alone.
     */
    public static final int TYPE_ERROR = 3;    // 异常条目
    public static final int TYPE_DATA = 4;

    /**
     * Error entries are held apart from list, although both hold ListBean objects. Nothing here
     * merges them, so a caller that shows both must combine them itself.
     */
    private List<WaybillResultBean.ErrorBean> errorList;
    private List<WaybillResultBean.ListBean> list;
    /**
     * The paging values are kept as text as received. Nothing here parses them or checks that
     * nextIdx follows pageIdx or stays within total.
     */
    private String nextIdx;
    private String pageIdx;
    private String total;


    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean. It is null until setErrorList is called.
     */
    public List<WaybillResultBean.ErrorBean> getErrorList() {
        return errorList;
    }

    /**
     * Also returns the stored reference, and it is null until setList runs, so callers must check
     * before iterating.
     */
    public List<WaybillResultBean.ListBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen here.
     */
    public void setErrorList(List<WaybillResultBean.ErrorBean> errorList) {
        this.errorList = errorList;
    }

    public void setList(List<WaybillResultBean.ListBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    /**
     * An error entry. It inherits every ListBean field and accessor but overrides getItemType, so
     * its type never depends on billState.
     */
    public static class ErrorBean extends ListBean {
        @Override
        public int getItemType() {
            // Returning the constant skips Integer.parseInt. An ErrorBean with a null or
            // non-numeric billState still gives 3 instead of throwing.
            return TYPE_ERROR;
        }
    }


    /**
     * One waybill row. Almost every field is a String stored and returned unchanged. The
     * exceptions are the lists buttonList, moneyIconList and wayNoIcons, and the few fields
     * further down that have default values. Flags such as lookLossFlag, zjFlag and smsXyFlag are
     * also turned into booleans by the show and is helpers, which compare them with fixed strings.
     */
    public static class ListBean implements Serializable, MultiItemEntity {

        private String advancePay;
        private String allFreight;//                 运费

        private String applyPayUrl;//		付款申请url
        private String backFee;//		到付费
        private String bdState;//		核单异常标记
        private String belongActSys;//		所属系统标记
        /**
         * billState doubles as the item type. getItemType parses it, so it must hold decimal
         * integer text whenever getItemType is called on a plain ListBean.
         */
        private String billState;//		运单状态，同时作为列表条目类型
        /**
         * Null until setButtonList is called. getButtonList returns the stored list reference.
         */
        private List<WaybillButton> buttonList;//        运单操作按钮集合
        private String cartBadgeNo;//		车牌号
        private String checkHdIcon;//		核单按钮状态
        private String checkHdUrl;//		获取审核核单url
        private String checkXyUrl;//		协议预览url


        private String ckdState;//		收款单状态
        private String confirmPayUrl;//		确认付款URL
        private String contractState;//		合同签署状态
        private String createdTime;//		创建时间
        private String currentPosition;//  当前位置
        private String depositAmount;//		余额抵扣
        private String driverName;//		司机姓名
        private String endCityName;//		目的地市
        private String endCountyName;    //		目的地区县
        private String endPlace;    //		到货市县

        private String fcTime;//		司机上传回单时间
        private String freightIncr;//                 运费上涨
        private String goodsAmount;//		货物金额
        private String goodsAmountType;
        private String goodsName;//		货品名称
        private String groupId;//		分组id
        private String hdState;//		核单状态
        private String hybState;//		核验状态
        private String invoiceFlag;//		运费发票标记
        private String isNormal;//		是否正常运单
        @Deprecated
        private String klbState;//		核验状态
        private String lookLossFlag;//		是否显示查看定损按钮 1：显示
        private String lookLossUrl;//		定损入口链接(地址)
        private String lossEnsureLogo;//         1:显示 0:不显示

        private String lossFee;//		定损费用
        private String memberAuthUrl;//    认证地址
        private String mobileNo;//		手机号
        private List<IconBean> moneyIconList;                  //运费图标

        private String orgId;//      组织
        private String note;//		备注
        /**
         * Compared only against "8", in isOpenOrgcfg. Any other value, including null, makes that
         * check false.
         */
        private String orgCfg732; //机构配置732
        private String payInfoState;//		支付状态(确认付款状态)
        private String payState;//		支付状态
        private String payTime;//		付款时间
        private String positionTime;//    当前位置时间
        private String prepayments;//		预付款
        @Deprecated
        private String prepaymentsOilcard;//		油卡预付款
        /**
         * Read by two helpers with different rules. showQyImgBtn hides the button only for "0" or
         * null, while getQyTxt picks the upload label only for "1". So "2" shows the button with
         * the view label.
         */
        private String qyImgState;//		起运照片标记 0:不显示起运照按钮
        private String qyImgUrl;//		起运照片入口链接
        private String recState;//		回单状态
        /**
         * isSinggleRoleType is true only for "1". A value of "2", any other value and null all
         * give false.
         */
        private String roleType;//		角色类型 1.司机  2.大B

        private String startCityName;//		出发地市
        private String startCountyName;//		出发地区县
        private String startPlace;//		装货市县
        private String startTime;//		装货时间

        private String supplyChainLogo;//		供应链类型标志
        private String taxWaybillId;//		运单id
        private String taxWaybillNo;//		运单号
        private String titleData; // 		标题数据
        private String titleDataCount; // 		标题数据数量

        private String tracontractUrl;//		合同签署地址

        private String trajectoryUrl;//        位置轨迹地址

        private String transportLineId;//		供应链id
        private String transTrip;//		距离目的地公里数

        private String unitPrice;//		单价

        private String unloadingTonnage;//		运单单位

        private String userFreight;//		运费
        private String wayDetailUrl;    //           路由详情地址

        private List<String> wayNoIcons;//                   运单号后面图标标签
        /**
         * showLuyouIcon is true only when this is "2".
         */
        private String wbBusinessType;//		业务类型标记 2:路由
        private String xid;//		分页查询id
        private String xyState;//		协议状态
        private String zjFlag;//		是否显示中介标志 1:显示中介

        // 拒绝信息
        private String rejectInfo = "";
        /**
         * Like rejectInfo above and the fields below, this starts as an empty string rather than
         * null, so its getter returns "" until a value or null is set. smsXyFlag instead starts at
         * "0", so showSmsXy is false on a fresh entry.
         */
        private String rejectTitle = "";
        private String rejectRole = "";

        // 单位名称
        private String carrierOrgName = "";
        // 是否显示签署线上协议按钮 0不显示 1显示
        private String smsXyFlag = "0";
        // 货物，计量电子工作单号，当多个时以逗号分隔
        private String goodsSupplyNo = "";
        // 运费-金额
        private String receiveFreight = "";

        public String getAdvancePay() {
            return advancePay;
        }

        public String getAllFreight() {
            return allFreight;
        }

        public String getApplyPayUrl() {
            return applyPayUrl;
        }

        public String getBackFee() {
            return backFee;
        }

        public String getBdState() {
            return bdState;
        }

        public String getBelongActSys() {
            return belongActSys;
        }

        public String getBillState() {
            return billState;
        }

        public List<WaybillButton> getButtonList() {
            return buttonList;
        }

        /**
         * Returns "" on an entry whose carrierOrgName was never set, because of the field's
         * default.
         */
        public String getCarrierOrgName() {
            return carrierOrgName;
        }

        public String getCartBadgeNo() {
            return cartBadgeNo;
        }

        public String getCheckHdIcon() {
            return checkHdIcon;
        }

        public String getCheckHdUrl() {
            return checkHdUrl;
        }

        public String getCheckXyUrl() {
            return checkXyUrl;
        }

        public String getCkdState() {
            return ckdState;
        }

        public String getConfirmPayUrl() {
            return confirmPayUrl;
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

        public String getDepositAmount() {
            return depositAmount;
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

        /**
         * Returns the whole comma-separated text as stored. Splitting it into separate numbers is
         * left to the caller.
         */
        public String getGoodsSupplyNo() {
            return goodsSupplyNo;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHdState() {
            return hdState;
        }

        public String getHybState() {
            return hybState;
        }

        public String getInvoiceFlag() {
            return invoiceFlag;
        }

        public String getIsNormal() {
            return isNormal;
        }

        /**
         * The MultiItemEntity item type, taken straight from billState: "1" gives 1 (TYPE_YSZ) and
         * "4" gives 4 (TYPE_DATA).
         */
        @Override
        public int getItemType() {
            // Integer.parseInt throws NumberFormatException when billState is null, empty or not a
            // decimal integer; " 1" with a leading space also throws. billState must therefore be
            // set before this runs. ErrorBean avoids the parse by overriding this method.
            return Integer.parseInt(billState);
        }

        public String getKlbState() {
            return klbState;
        }

        public String getLookLossFlag() {
            return lookLossFlag;
        }

        public String getLookLossUrl() {
            return lookLossUrl;
        }

        public String getLossEnsureLogo() {
            return lossEnsureLogo;
        }

        public String getLossFee() {
            return lossFee;
        }

        public String getMemberAuthUrl() {
            return memberAuthUrl;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public List<IconBean> getMoneyIconList() {
            return moneyIconList;
        }

        public String getNote() {
            return note;
        }

        public String getOrgCfg732() {
            return orgCfg732;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getPayInfoState() {
            return payInfoState;
        }

        public String getPayState() {
            return payState;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPositionTime() {
            return positionTime;
        }

        public String getPrepayments() {
            return prepayments;
        }

        public String getPrepaymentsOilCard() {
            return prepaymentsOilcard;
        }

        public String getQyImgState() {
            return qyImgState;
        }

        public String getQyImgUrl() {
            return qyImgUrl;
        }

        /**
         * Label for the photo button, chosen only from qyImgState.
         */
        public String getQyTxt() {
            // Only the exact text "1" gives the upload label. "0", "2", null and any other value
            // give the view label, which is returned even when showQyImgBtn hides the button.
            if ("1".equals(qyImgState)) {
                return "上传起运照";
            } else {
                return "查看起运照";
            }
        }

        public String getRecState() {
            return recState;
        }

        public String getReceiveFreight() {
            return receiveFreight;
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

        public String getRoleType() {
            return roleType;
        }

        public String getSmsXyFlag() {
            return smsXyFlag;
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

        public String getTaxWaybillId() {
            return taxWaybillId;
        }

        public String getTaxWaybillNo() {
            return taxWaybillNo;
        }

        public String getTitleData() {
            return titleData;
        }

        public String getTitleDataCount() {
            return titleDataCount;
        }

        public String getTracontractUrl() {
            return tracontractUrl;
        }

        public String getTrajectoryUrl() {
            return trajectoryUrl;
        }

        public String getTransTrip() {
            return transTrip;
        }

        public String getTransportLineId() {
            return transportLineId;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getUnloadingTonnage() {
            return unloadingTonnage;
        }

        public String getUserFreight() {
            return userFreight;
        }

        public String getWayDetailUrl() {
            return wayDetailUrl;
        }

        public List<String> getWayNoIcons() {
            return wayNoIcons;
        }

        public String getWbBusinessType() {
            return wbBusinessType;
        }

        public String getXid() {
            return xid;
        }

        public String getXyState() {
            return xyState;
        }

        public String getZjFlag() {
            return zjFlag;
        }

        public boolean isOpenOrgcfg() {
            // True only when orgCfg732 equals "8" exactly. "08", " 8" and null all give false,
            // because this is a String comparison, not a numeric one.
            if ("8".equals(orgCfg732)) {
                return true;
            } else {
                return false;
            }
        }

        /* 判断是司机还是大B*/
        public boolean isSinggleRoleType() {
            // Only "1" counts. "2" and null both give false, so a missing roleType is treated like
            // any value other than "1".
            if ("1".equals(roleType)) {
                return true;
            } else {
                return false;
            }

        }

        public void setAdvancePay(String advancePay) {
            this.advancePay = advancePay;
        }

        public void setAllFreight(String allFreight) {
            this.allFreight = allFreight;
        }

        public void setApplyPayUrl(String applyPayUrl) {
            this.applyPayUrl = applyPayUrl;
        }

        public void setBackFee(String backFee) {
            this.backFee = backFee;
        }

        public void setBdState(String bdState) {
            this.bdState = bdState;
        }

        public void setBelongActSys(String belongActSys) {
            this.belongActSys = belongActSys;
        }

        /**
         * Returns this so the call can be chained, unlike most setters here, which are void. Text
         * that is not a decimal integer is accepted here but makes a later getItemType throw.
         */
        public WaybillResultBean.ListBean setBillState(String billState) {
            this.billState = billState;
            return this;
        }

        public void setButtonList(List<WaybillButton> buttonList) {
            this.buttonList = buttonList;
        }

        public void setCarrierOrgName(String carrierOrgName) {
            this.carrierOrgName = carrierOrgName;
        }

        public void setCartBadgeNo(String cartBadgeNo) {
            this.cartBadgeNo = cartBadgeNo;
        }

        public void setCheckHdIcon(String checkHdIcon) {
            this.checkHdIcon = checkHdIcon;
        }

        public void setCheckHdUrl(String checkHdUrl) {
            this.checkHdUrl = checkHdUrl;
        }

        public void setCheckXyUrl(String checkXyUrl) {
            this.checkXyUrl = checkXyUrl;
        }

        public void setCkdState(String ckdState) {
            this.ckdState = ckdState;
        }

        public void setConfirmPayUrl(String confirmPayUrl) {
            this.confirmPayUrl = confirmPayUrl;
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

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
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

        public void setGoodsSupplyNo(String goodsSupplyNo) {
            this.goodsSupplyNo = goodsSupplyNo;
        }

        /**
         * Also returns this, for chaining with the other non-void setters.
         */
        public WaybillResultBean.ListBean setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public void setHdState(String hdState) {
            this.hdState = hdState;
        }

        public void setHybState(String hybState) {
            this.hybState = hybState;
        }

        public void setInvoiceFlag(String invoiceFlag) {
            this.invoiceFlag = invoiceFlag;
        }

        public void setIsNormal(String isNormal) {
            this.isNormal = isNormal;
        }

        public void setKlbState(String klbState) {
            this.klbState = klbState;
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

        public void setMemberAuthUrl(String memberAuthUrl) {
            this.memberAuthUrl = memberAuthUrl;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        /**
         * Stores the caller's list reference and returns this for chaining.
         */
        public WaybillResultBean.ListBean setMoneyIconList(List<IconBean> moneyIconList) {
            this.moneyIconList = moneyIconList;
            return this;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOrgCfg732(String orgCfg732) {
            this.orgCfg732 = orgCfg732;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setPayInfoState(String payInfoState) {
            this.payInfoState = payInfoState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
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

        public void setQyImgState(String qyImgState) {
            this.qyImgState = qyImgState;
        }

        public void setQyImgUrl(String qyImgUrl) {
            this.qyImgUrl = qyImgUrl;
        }

        public void setRecState(String recState) {
            this.recState = recState;
        }

        public void setReceiveFreight(String receiveFreight) {
            this.receiveFreight = receiveFreight;
        }

        /**
         * Storing null replaces the "" default, after which getRejectInfo returns null.
         */
        public void setRejectInfo(String rejectInfo) {
            this.rejectInfo = rejectInfo;
        }

        public void setRejectRole(String rejectRole) {
            this.rejectRole = rejectRole;
        }

        public void setRejectTitle(String rejectTitle) {
            this.rejectTitle = rejectTitle;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        /**
         * Only "1" makes showSmsXy true. Setting null or "0" hides the option.
         */
        public void setSmsXyFlag(String smsXyFlag) {
            this.smsXyFlag = smsXyFlag;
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

        public void setTaxWaybillId(String taxWaybillId) {
            this.taxWaybillId = taxWaybillId;
        }

        public void setTaxWaybillNo(String taxWaybillNo) {
            this.taxWaybillNo = taxWaybillNo;
        }

        /**
         * Returns this. Together with setTitleDataCount and setBillState, it lets an entry be
         * built in one expression, e.g. new
         * ListBean().setBillState("4").setTitleData(title).setTitleDataCount("3").
         */
        public WaybillResultBean.ListBean setTitleData(String titleData) {
            this.titleData = titleData;
            return this;
        }

        /**
         * The count is kept as text beside titleData. Nothing here checks it against any list
         * size.
         */
        public WaybillResultBean.ListBean setTitleDataCount(String titleDataCount) {
            this.titleDataCount = titleDataCount;
            return this;
        }

        public void setTracontractUrl(String tracontractUrl) {
            this.tracontractUrl = tracontractUrl;
        }

        public void setTrajectoryUrl(String trajectoryUrl) {
            this.trajectoryUrl = trajectoryUrl;
        }

        public void setTransTrip(String transTrip) {
            this.transTrip = transTrip;
        }

        public void setTransportLineId(String transportLineId) {
            this.transportLineId = transportLineId;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUnloadingTonnage(String unloadingTonnage) {
            this.unloadingTonnage = unloadingTonnage;
        }

        public void setUserFreight(String userFreight) {
            this.userFreight = userFreight;
        }

        public void setWayDetailUrl(String wayDetailUrl) {
            this.wayDetailUrl = wayDetailUrl;
        }

        public void setWayNoIcons(List<String> wayNoIcons) {
            this.wayNoIcons = wayNoIcons;
        }

        public void setWbBusinessType(String wbBusinessType) {
            this.wbBusinessType = wbBusinessType;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        public void setXyState(String xyState) {
            this.xyState = xyState;
        }

        public void setZjFlag(String zjFlag) {
            this.zjFlag = zjFlag;
        }

        /**
         * True only when lookLossFlag is "1". "0", null or any other value hide the button.
         */
        public boolean showLookDamageBtn() {
            return "1".equals(lookLossFlag);
        }

        /**
         * True only when lossEnsureLogo is "1". Null and every other value give false.
         */
        public boolean showLossEnsureLogo() {
            return "1".equals(lossEnsureLogo);
        }

        /**
         * True only when wbBusinessType is "2". Other values, including null, give false.
         */
        public boolean showLuyouIcon() {
            return "2".equals(wbBusinessType);
        }

        /**
         * Unlike the other show helpers, this tests for the hidden value rather than the shown
         * one. Only "0" or null give false, so "", "1" or "2" all show the button.
         */
        public boolean showQyImgBtn() {
            // The "0".equals check comes first, but it is null-safe on its own, so the order of
            // the two tests does not change the result.
            if ("0".equals(qyImgState) || qyImgState == null) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Reads smsXyFlag, which starts at "0", so a fresh entry gives false until the flag is set
         * to "1".
         */
        public boolean showSmsXy() {
            return "1".equals(smsXyFlag);
        }

        /**
         * True only when zjFlag is "1". Null counts as hidden.
         */
        public boolean showZhongjieBtn() {
            return "1".equals(zjFlag);
        }

    }
}
