package com.fentevik.lggcb.frgvehicle.bean;

public class VehicleUpdateEvent {
    /**
     * The only payload; it stays null unless set.
     */
    private String taxWaybillNo;

    public String getTaxWaybillNo() {
        return taxWaybillNo;
    }

    public void setTaxWaybillNo(String taxWaybillNo) {
        this.taxWaybillNo = taxWaybillNo;
    }
}
