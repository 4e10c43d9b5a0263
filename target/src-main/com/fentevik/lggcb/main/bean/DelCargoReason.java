package com.fentevik.lggcb.main.bean;

/**
 * One reason entry whose selection flag setSelected can change after construction.
 */
public class DelCargoReason {

    public DelCargoReason(String reason, boolean isSelected) {
        this.reason = reason;
        this.isSelected = isSelected;
    }

    private String reason;
    private boolean isSelected;

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
