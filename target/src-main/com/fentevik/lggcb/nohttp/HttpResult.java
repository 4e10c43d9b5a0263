package com.fentevik.lggcb.nohttp;

/**
 * nohttp返回值基类
 */
public class HttpResult<T> {

    private String reCode;
    private String reInfo;
    private T result;

    public String getReCode() {
        return reCode;
    }

    public void setReCode(String reCode) {
        this.reCode = reCode;
    }

    public String getReInfo() {
        return reInfo;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public HttpResult setReInfo(String reInfo) {
        this.reInfo = reInfo;
        return this;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
