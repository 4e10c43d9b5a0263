package com.fentevik.lggcb.webview.js.bean;

/**
 * 触发“重新生成”操作的跳转地址
 */
public class BuilWaybillAgainEventBean {
    @Deprecated
    private String taxWaybillId;
    private String buildBilUrl;

    public String getBuildBilUrl() {
        return buildBilUrl;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public void setBuildBilUrl(String buildBilUrl) {
        this.buildBilUrl = buildBilUrl;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }
}
