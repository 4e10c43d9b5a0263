package com.fentevik.lggcb.frgminewaybill.eventbus;

/**
 * 状态筛选类
 */

public class WaybillYszChooseStateEvent {

    /**
     * Payment-state filter codes. The empty string applies no filter, so every payment state is
     * shown.
     */
    public interface IType{
        String POS_ALL = "";
        String POS_UNPAID = "0";   // 未支付
        String POS_PARTIAL_PAYMENT = "5";   // 部分支付
        String POS_APPLYING = "3";   // 申请中
    }

    private String type;

    public WaybillYszChooseStateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WaybillYszChooseStateEvent() {
    }
}
