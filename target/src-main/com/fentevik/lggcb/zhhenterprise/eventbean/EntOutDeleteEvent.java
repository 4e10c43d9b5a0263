package com.fentevik.lggcb.zhhenterprise.eventbean;

import java.io.Serializable;

/**
 * Posted to drop one waybill row by its id. The list ignores an empty id.
 */
public class EntOutDeleteEvent implements Serializable {
    private String taxWaybillId;

    public EntOutDeleteEvent(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public EntOutDeleteEvent() {
    }
}
