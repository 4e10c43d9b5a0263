package com.fentevik.lggcb.webview.js.bean;

/**
 * manageH5Data 参数: saves data under key when save is true, otherwise reads the key back.
 * permanentSave picks the permanent file instead of the clearable one.
 */
public class Js1047Bean {
    private String key;
    private String data;
    private boolean save;
    private boolean permanentSave;

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public boolean isPermanentSave() {
        return permanentSave;
    }

    public boolean isSave() {
        return save;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPermanentSave(boolean permanentSave) {
        this.permanentSave = permanentSave;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
