package com.fentevik.lggcb.login.common;

/**
 * Codes are Strings, so compare them with equals(), not ==; only the list-source codes at the end
 * are ints.
 */
public class RequestConstant {

    // app版本更新
    public static final String APP_UPDATE_0 = "0";
    public static final String APP_UPDATE_1 = "1";
    public static final String APP_UPDATE_2 = "2";

    // 车辆注册规则相关
    public static final String VEHICLE_QUERY = "1";// 车辆查询
    public static final String VEHICLE_SCREEN = "2";// 车辆筛选

    // 车辆注册状态
    public static final String VEHICLE_REGISTERED = "0";// 已注册
    public static final String VEHICLE_UNREGISTERED = "1";// 未注册
    /**
     * Lies outside the "0"/"1" pair above, so it matches neither registered state.
     */
    public static final String VEHICLE_REGISTEALL = "-1";

    // 司机类型：1，组织；2，平台
    public static final String DRIVER_TYPE_COMPANY = "1";// 组织
    public static final String DRIVER_TYPE_PLATFORM = "2";// 平台

    // ocr状态
    @Deprecated
    public static final String OCR_STATE_0 = "0";
    @Deprecated
    public static final String OCR_STATE_NE_1 = "-1";
    @Deprecated
    public static final String OCR_STATE_2 = "2";
    @Deprecated
    public static final String OCR_STATE_3 = "3";
    /**
     * This is the only OCR state not marked deprecated.
     */
    public static final String OCR_STATE_4 = "4";
    @Deprecated
    public static final String OCR_STATE_1 = "1";

    // member_verify
    public static final String MEMBER_VERIFY_OK = "1";// 认证完成
    public static final String MEMBER_VERIFY_UNCERTIFIED = "4";// 未认证

    // 注册审核状态
    public static final String DRIVER_REGISTER_VERIFY_PLATFORM = "0";
    public static final String DRIVER_REGISTER_VERIFY_CLOSEED = "1";
    /**
     * There is no code "2" in this group.
     */
    public static final String DRIVER_REGISTER_VERIFY_COMPANY = "3";

    // 是否登记 0 ：已登记 1：未登记
    public static final String DRIVER_HAS_REGISTER = "0";
    public static final String DRIVER_NOT_REGISTER = "1";

    // 回单状态 0 未回单 1已回单
    public static final String MINE_WAYBILL_STATE_UNRECEIPT = "0";
    public static final String MINE_WAYBILL_STATE_RECEIPT = "1";
    /**
     * This is a third value beyond the 0/1 described above.
     */
    public static final String MINE_WAYBILL_STATE_RECEIPT_TWO = "2";
    // 关闭
    public static final String MINE_WAYBILL_STATE_OFF = "-1";

    // 运单跟踪状态
    public static final String WAYBILL_NO_TRACK = "0";// 未跟踪
    public static final String WAYBILL_TRACKING = "1";// 跟踪中
    public static final String WAYBILL_TRACKEND = "2";// 已完成
    /**
     * This shares "2" with WAYBILL_TRACKEND, so the value alone cannot tell them apart; which one
     * applies depends on the field read.
     */
    public static final String WAYBILL_POST_RECEIPT = "2";// 回单补传
    /**
     * This shares "1" with WAYBILL_TRACKING; the same caution applies.
     */
    public static final String WAYBILL_MODIFY_RECEIPT = "1";// 回单修改

    public static final String WAYBILL_POST_CKD = "3";

    public static final String WAYBILL_POST_HD = "6";

    // 出勤单 按钮 0不显示, 1显示, 2查看
    public static final String WAYBILL_CKD_BTN_GONE = "0";
    public static final String WAYBILL_CKD_BTN_VISIBLE = "1";
    public static final String WAYBILL_CKD_BTN_LOOK = "2";

    // 回点 按钮 0不显示, 1显示, 2查看
    public static final String WAYBILL_HD_BTN_GONE = "0";
    public static final String WAYBILL_HD_BTN_VISIBLE = "1";
    public static final String WAYBILL_HD_BTN_LOOK = "2";

    // 消息类型 0 短信 1 语音
    public static final String POST_SHORT_MSG = "0";
    public static final String POST_VOICE_MSG = "1";

    // 发送消息 0 成功 1 失败
    public static final String SEND_MSG_SUCCESS = "0";
    public static final String SEND_MSG_FAIL = "1";

    // 列表来源
    public static final int FROM_FRAGMENT_LIST = 0;
    /**
     * These are ints, unlike every other code here.
     */
    public static final int FROM_SEARCH_RESULT_LIST = 1;

}
