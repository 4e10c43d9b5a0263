package com.fentevik.lggcb.frgminewaybill.adapter;

/**
 * This holds the msg and state strings. Both stay null until set.
 */
public class OcrIdcardResultBean {
    private String msg;
    private String state;

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(String state) {
        this.state = state;
    }
}
