package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;

public class ContractBean implements Serializable {
    private String  contractTitle;
    private String  contractUrl;
    /**
     * Both fields stay null until set, because this constructor assigns nothing.
     */
    public ContractBean(){}

    public String getContractTitle() {
        return contractTitle;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractTitle(String contractTitle) {
        this.contractTitle = contractTitle;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }
}
