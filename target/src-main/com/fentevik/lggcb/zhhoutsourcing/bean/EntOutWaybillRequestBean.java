package com.fentevik.lggcb.zhhoutsourcing.bean;

import java.io.Serializable;

/**
 * Request for one page of waybills in one state. Both values are strings and stay null until set.
 */
public class EntOutWaybillRequestBean implements Serializable {
    private String pageIdx;
    /**
     * 运单状态
     */
    private String waybillState;

    public String getPageIdx() {
        return pageIdx;
    }

    public String getWaybillState() {
        return waybillState;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    public void setWaybillState(String waybillState) {
        this.waybillState = waybillState;
    }
}
