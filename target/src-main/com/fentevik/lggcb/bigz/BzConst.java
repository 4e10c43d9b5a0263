package com.fentevik.lggcb.bigz;

/**
 * The codes are Strings, so compare them with equals, not ==.
 */
public class BzConst {
    /**
     * 运单XT状态
     */
    public static final String WAYBILL_XT_STATE_HIDE = "-1";
    public static final String WAYBILL_XT_STATE_IMG = "2";
    public static final String WAYBILL_XT_STATE_NO = "0";
    public static final String WAYBILL_XT_STATE_NO_SEND = "3";
    public static final String WAYBILL_XT_STATE_PDF = "1";
    public static final String WAYBILL_XT_STATE_SPECIAL = "4";
}
