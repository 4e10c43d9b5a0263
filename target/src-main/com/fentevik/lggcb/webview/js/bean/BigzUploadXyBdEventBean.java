package com.fentevik.lggcb.webview.js.bean;

/**
 * 大宗运单上传协议、磅单等成功
 */
public class BigzUploadXyBdEventBean {
    public static final String TYPE_XY = "1";//上传协议单成功
    public static final String TYPE_BD = "2";//上传磅单成功
    public static final String TYPE_TC = "3";//上传提车单成功
    /**
     * type : 1
     * taxWaybillId : 123
     * transTrip : 123
     */

    private String type;
    private String taxWaybillId;
    private String transTrip;

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getTransTrip() {
        return transTrip;
    }

    public String getType() {
        return type;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setTransTrip(String transTrip) {
        this.transTrip = transTrip;
    }

    public void setType(String type) {
        this.type = type;
    }
}
