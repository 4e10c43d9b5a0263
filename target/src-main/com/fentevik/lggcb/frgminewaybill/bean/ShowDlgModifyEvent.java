package com.fentevik.lggcb.frgminewaybill.bean;

public class ShowDlgModifyEvent {
    private String taxWaybillId;
    private String xid;
    private boolean isSHowDialog;

    public ShowDlgModifyEvent() {
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public String getXid() {
        return xid;
    }

    /**
     * Returns exactly the flag last passed to setSHowDialog; it is false until that setter is
     * called.
     */
    public boolean isNotShowDialog() {
        return isSHowDialog;
    }

    public ShowDlgModifyEvent setSHowDialog(boolean SHowDialog) {
        isSHowDialog = SHowDialog;
        return this;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * This constructor does not touch the dialog flag, so it stays false.
     */
    public ShowDlgModifyEvent(String taxWaybillId, String xid) {
        this.taxWaybillId = taxWaybillId;
        this.xid = xid;
    }
}
