package com.fentevik.lggcb.webview.js.bean;

public class H5CargoInfoMenuOpParam {


    /**
     * isTop : 0
     * isDel : 1
     */

    private String isTop;
    private String isDel;

    public String getIsDel() {
        return isDel;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }
}
