package com.fentevik.lggcb.main.bean;

/**
 * Plain data holder for one cargo entry. String fields stay null until a setter or deserializer
 * fills them, so callers should expect nulls.
 */
public class CargoInfo {

    /**
     * The counts default to 0, so a missing value looks the same as a real zero.
     */
    private int calledCount;
    private String cargoInfo;
    private String cargoInfoId;
    private String cargoUrl;
    private String createTime;
    private String endAreaName;
    /**
     * Nested share data; it stays null unless set.
     */
    private ShareBean shareInfo;
    private String startAreaName;
    private int viewCount;

    public int getCalledCount() {
        return calledCount;
    }

    public String getCargoInfo() {
        return cargoInfo;
    }

    public String getCargoInfoId() {
        return cargoInfoId;
    }

    public String getCargoUrl() {
        return cargoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public ShareBean getShareInfo() {
        return shareInfo;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setCalledCount(int calledCount) {
        this.calledCount = calledCount;
    }

    public void setCargoInfo(String cargoInfo) {
        this.cargoInfo = cargoInfo;
    }

    public void setCargoInfoId(String cargoInfoId) {
        this.cargoInfoId = cargoInfoId;
    }

    public void setCargoUrl(String cargoUrl) {
        this.cargoUrl = cargoUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public void setShareInfo(ShareBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

}
