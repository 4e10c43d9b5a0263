package com.fentevik.lggcb.util.consts;

import com.fentevik.lggcb.util.PropertiesUtil;

/**
 * Addresses of the H5 pages the native screens open. All sit on the H5 domain from
 * res/raw/lggcb_online.properties (h5_domain), read once when this class is first used. Callers
 * append the query ("?taxWaybillId=..."); the two ending in "=" take the value directly.
 */
public class H5Api {

    /**
     * H5 domain plus the single-page app entry; each page is a route after "#/".
     */
    private static final String H5_BASE = PropertiesUtil.getH5Domain() + "/h5/index.html#/";

    /**
     * 运力首页
     */
    public static final String YUN_LI_URL_20200420 = H5_BASE + "capacity";
    /**
     * 经纪人收益
     */
    public static final String JING_LI_REN_PROFIT_URL = H5_BASE + "brokerProfit";

    /**
     * 建单（?mWaybillTemplateId= 用模板建单）
     */
    public static final String NEW_WAYBILL = H5_BASE + "waybill/create";
    /**
     * 修改建单模板（?mWaybillTemplateId=）
     */
    public static final String NEW_WAYBILL_MODIFY = H5_BASE + "waybill/template/modify";
    /**
     * 运单申请（?taxWaybillId=&type=0）
     */
    public static final String NEW_WAYBILL_APPLY = H5_BASE + "waybill/apply";
    /**
     * 修改运单详情（?taxWaybillId=&xid=&type=1）
     */
    public static final String NEW_WAYBILL_MODIFY_DETAILS = H5_BASE + "waybill/modify";

    /**
     * 大宗：修改运单详情（?taxWaybillId=&xid=&type=1）
     */
    public static final String BIGZ_NEW_WAYBILL_MODIFY_DETAILS = H5_BASE + "bigz/waybill/modify";
    /**
     * 大宗自由账户：按线路建单（?transportLineId=）
     */
    public static final String BIGZ_ZIYOU_ROUTE_CREATE_WAYBILL = H5_BASE + "bigz/route/createWaybill";

    /**
     * 证件识别结果，后接URL编码的识别结果JSON
     */
    public static final String OCR_RESULT_H5_URL = H5_BASE + "ocr/result?ocrResult=";
    /**
     * 文件分享页，后接服务端返回的文件地址
     */
    public static final String TO_SHARE = H5_BASE + "share?fileUrl=";
}
