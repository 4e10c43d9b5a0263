package com.fentevik.lggcb.frgauthentic.bean;

import java.io.Serializable;

public class AuthenticSelPopUpBean implements Serializable {

    private String text;
    private boolean isSelect;
    private String typeId;

    /**
     * Only the text is set here. isSelect starts false and typeId starts null until set.
     */
    public AuthenticSelPopUpBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns this so calls can be chained, for example new
     * AuthenticSelPopUpBean(t).setSelect(true).setTypeId(id).
     */
    public AuthenticSelPopUpBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTypeId() {
        return typeId;
    }

    public AuthenticSelPopUpBean setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }
}
