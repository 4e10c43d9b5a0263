package com.fentevik.lggcb.webview.js.bean;

public class RefreshWaybillData {
    // {"taxWaybillId":"00100500350000526163"}

    private String taxWaybillId;

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RefreshWaybillData setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
        return this;
    }
}
