package com.fentevik.lggcb.frgminewaybill.eventbus;

/**
 * 待装车 --- 状态筛选类
 */

public class WaybillDzcChooseStateEvent {

    /**
     * Filter values carried by this event. The empty string applies no receipt filter, so every
     * waybill is shown.
     */
    public interface IType{
        String POS_ALL = "";
        String POS_RECEIPT = "1";   // 收回单
        String POS_UNRECEIPT = "0";   // 未收回单
    }

    private String type;

    public WaybillDzcChooseStateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WaybillDzcChooseStateEvent() {
    }
}
