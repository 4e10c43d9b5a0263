package com.fentevik.lggcb.zhhoutsourcing.bean;

import java.io.Serializable;

/**
 * Request body for the outsourced waybill list. The two constructors fill disjoint fields: the
 * search one sets only condition, and the filter one sets everything except condition. pageIdx is
 * always left null for setPageIdx.
 */
public class EntOutSearchRequestBean implements Serializable, Cloneable {

    /**
     * Values for type. TYPE_SEARCH goes with condition and TYPE_FILTER goes with the filter
     * fields, matching the two constructors below.
     */
    public interface ISearchType {
        String TYPE_SEARCH = "0";
        String TYPE_FILTER = "1";
    }

    private String type;
    /**
     * 入参-运单号等查询（与筛选互斥）
     */
    private String condition;

    /**
     * 入参-回单状态 0未上传（待上传） 1已上传（已上传）
     */
    private String hdState;
    /**
     * 入参-运单时间（今天0 昨天1 本周 2 上周3）
     */
    private String timePeriod;
    /**
     * 入参-开始时间
     */
    private String startTime;
    /**
     * 入参-结束时间
     */
    private String endTime;
    /**
     * 入参-网商付款状态  0未付款（待付款） 2已付款（已付款） 3已申请（已申请）
     */
    private String payState;
    /**
     * 入参 - 司机付款状态 0未付款（待付款） 2已付款（已付款） 3已申请（已申请）
     */
    private String driverPayState;
    /**
     * 入参-是否油卡
     */
    private String oilCard;
    /**
     * 分页索引
     */
    private String pageIdx;

    /**
     * Filter constructor: condition and pageIdx stay null. timePeriod takes
     * SourcingFilterBean.SEND_TIME_* values, and the state fields take its receipt and pay codes.
     */
    public EntOutSearchRequestBean(String type, String hdState, String timePeriod, String startTime, String endTime, String payState, String driverPayState, String oilCard) {
        this.type = type;
        this.hdState = hdState;
        this.timePeriod = timePeriod;
        this.startTime = startTime;
        this.endTime = endTime;
        this.payState = payState;
        this.driverPayState = driverPayState;
        this.oilCard = oilCard;
    }

    /**
     * Search constructor: every filter field and pageIdx stay null, so a search request never
     * carries leftover filter values.
     */
    public EntOutSearchRequestBean(String type, String condition) {
        this.type = type;
        this.condition = condition;
    }

    public EntOutSearchRequestBean() {
    }

    /**
     * Made public so callers can copy a request, for example to change only pageIdx. The copy is
     * shallow, but every field is an immutable String, so changing one copy never affects the
     * other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCondition() {
        return condition;
    }

    public String getDriverPayState() {
        return driverPayState;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHdState() {
        return hdState;
    }

    public String getOilCard() {
        return oilCard;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public String getPayState() {
        return payState;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getType() {
        return type;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDriverPayState(String driverPayState) {
        this.driverPayState = driverPayState;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHdState(String hdState) {
        this.hdState = hdState;
    }

    public void setOilCard(String oilCard) {
        this.oilCard = oilCard;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setType(String type) {
        this.type = type;
    }
}
