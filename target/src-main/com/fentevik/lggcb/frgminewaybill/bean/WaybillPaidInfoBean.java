package com.fentevik.lggcb.frgminewaybill.bean;

/**
 * 已预付信息bean
 */

public class WaybillPaidInfoBean {
    /**
     * Held as text and null until set. Nothing here parses it.
     */
    private String prePaid;

    public String getPrePaid() {
        return prePaid;
    }

    public void setPrePaid(String prePaid) {
        this.prePaid = prePaid;
    }
}
