package com.fentevik.lggcb.frgminewaybill.bean;

/**
 * 运单修改信息
 */

public class WaybillModifyInfoBean {
    /**
     * Unlike the other beans in this package, this one is not Serializable, so it cannot go
     * through Java serialization as it stands.
     */
    private String content;
    private String taxWaybillId;
    private String type;

    public String getContent() {
        return content;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
