package com.zenvovex.shoot.bean;

import java.io.Serializable;

public class BackH5Bean<T> implements Serializable {
    /**
     * A new instance defaults to success with code "0". The result field stays null until set.
     */
    private String reCode = "0";
    private String reInfo = "成功";
    private T result;

    public String getReCode() {
        return reCode;
    }

    public String getReInfo() {
        return reInfo;
    }

    public T getResult() {
        return result;
    }

    public void setReCode(String reCode) {
        this.reCode = reCode;
    }

    public void setReInfo(String reInfo) {
        this.reInfo = reInfo;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
