package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;

/**
 * One freight icon of a waybill row, shown from its address.
 */
public class IconBean implements Serializable {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
