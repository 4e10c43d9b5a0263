package com.fentevik.lggcb.jpush.bean;

import java.io.Serializable;

/**
 * Shared message body; its flags arrive as strings and are compared to "1" exactly.
 */
public class ExtraBaseBean implements Serializable {
    private String type;
    private String pushContent;
    private String mqRoutingKey;
    private String isBuried;
    private String businessType;

    /**
     * True only for the exact string "1"; null, empty or "01" give false.
     */
    public boolean canBuried() {
        return "1".equals(isBuried);
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getIsBuried() {
        return isBuried;
    }

    public String getMqRoutingKey() {
        return mqRoutingKey;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getType() {
        return type;
    }

    /**
     * Same rule as canBuried, applied to businessType.
     */
    public boolean isHuozhuType() {
        return "1".equals(businessType);
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setIsBuried(String isBuried) {
        this.isBuried = isBuried;
    }

    public void setMqRoutingKey(String mqRoutingKey) {
        this.mqRoutingKey = mqRoutingKey;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
