package com.fentevik.lggcb.webview.js.bean;

/**
 * openTransportMap 参数: type "1" opens the local capacity map, "2" the on-way capacity map.
 */
public class Js1046bean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
