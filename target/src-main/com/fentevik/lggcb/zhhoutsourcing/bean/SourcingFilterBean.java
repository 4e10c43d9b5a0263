package com.fentevik.lggcb.zhhoutsourcing.bean;

/**
 * 筛选参数
 */
public class SourcingFilterBean {
    /**
     * 回单状态：未上传回单
     */
    public static final String RECEIPT_STATUS_NOT_UPLOADED = "0";

    /**
     * 已上传回单
     */
    public static final String RECEIPT_STATUS_UPLOADED = "1";

    /**
     * 未付款
     */
    public static final String PAY_STATUS_NOT_PAID = "0";

    /**
     * 已申请
     */
    public static final String PAY_STATUS_APPLIED = "3";

    /**
     * 已付款
     */
    public static final String PAY_STATUS_PAID = "2";

    /**
     * Values for EntOutSearchRequestBean.timePeriod. The receipt and pay codes above go into
     * hdState, payState and driverPayState; no pay code uses "1".
     */
    public static final String SEND_TIME_TODAY="0";//今日发车
    public static final String SEND_TIME_YESTODAY="1";//昨日发车
    public static final String SEND_TIME_THIS_WEEK="2";//本周发车
    public static final String SEND_TIME_LAST_WEEK="3";//上周发车
}
