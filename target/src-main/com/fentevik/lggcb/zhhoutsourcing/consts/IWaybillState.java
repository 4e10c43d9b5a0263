package com.fentevik.lggcb.zhhoutsourcing.consts;

/**
 * 运单状态常量接口
 */
public interface IWaybillState {

    /**
     * 支付按钮文案
     */
    interface PAY_TXT {
        String APPLY_PAY = "申请支付";
        String CONFIRM_PAY = "确认支付";
    }

    /**
     * 运单状态  0.未申请 1.已申请 2.已支付 5.部分支付  6.核实中  8.未审核 7.业务复核
     */
    String NO_PAY = "0";
    String ALLREADY_APPLY = "1";
    String ALLREADY_PAID = "2";
    String PART_PAID = "5";
    String VERIFY_ING = "6"; // 界面显示 核实中
    String UN_REVIEWED = "8"; // 界面显示 未复核
    String BUSINESS_REVIEW = "7"; // 界面显示 业务复核
    /**
     * Together with NO_PAY and ALLREADY_PAID, this is one of the three pay states the filter
     * dialog offers, as its first three pay-state buttons in the order 0, 3, 2.
     */
    String PRE_APPLY = "3";// 预申请


    interface Advance {
        String HIDE = "0";
        String CAN_ADVANCE = "1";
        String ADVANCE_ED = "2";
    }

    interface OrgAuditState {
        // 审核状态 0:未审核  1:已审核
        String UN_AUDITED = "0";
        String AUDITED = "1";
    }

    /**
     * 回单状态 0未接收 1已接收 2 待中介区分 3 已中介区分
     */
    String HYB_UN_RECEIVERD = "0";
    String HYB_RECEIVERD = "1";
    String HYB_WAIT_ZHONGJIE = "2";
    String HYB_ALREADY_ZHONGJIE = "3";

    interface ZHONGJIE {
        //中介显示状态
        String STATE_SHOW = "2";
    }



}
