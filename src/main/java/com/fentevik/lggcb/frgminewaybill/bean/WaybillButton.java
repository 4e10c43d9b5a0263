package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;

/**
 * One action button of a waybill row. code picks the native action; a button without a code (or
 * with an unknown one) opens url.
 */
public class WaybillButton implements Serializable {
    private String code;
    private String name;
    private String url;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
