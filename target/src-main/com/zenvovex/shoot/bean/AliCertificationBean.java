package com.zenvovex.shoot.bean;

import java.io.Serializable;

/**
 * Holds the certifyId and metaInfo strings. Both stay null until their setters are called.
 */
public class AliCertificationBean implements Serializable {
    private String certifyId;
    private String metaInfo;

    public String getCertifyId() {
        return certifyId;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }
}
