package com.fentevik.lggcb.share.bean;

/**
 * Holds one file-share record. Every field is a string, including the download flag.
 */
public class FileShareBean {
    public interface DownloadStatus{
        String SUCCESS = "1";
        String FAIL = "0";
    }

    private String type;
    private String carrierOrgId;
    private String carrierOrgName;
    private String orgId;
    private String screenTime;

    /**
     * Starts as "0", the same value as DownloadStatus.FAIL. The setter accepts any string, not
     * only the two DownloadStatus codes.
     */
    private String isDonwload = "0";

    public String getCarrierOrgId() {
        return carrierOrgId;
    }

    public String getCarrierOrgName() {
        return carrierOrgName;
    }

    public String getIsDonwload() {
        return isDonwload;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getScreenTime() {
        return screenTime;
    }

    public String getType() {
        return type;
    }

    public void setCarrierOrgId(String carrierOrgId) {
        this.carrierOrgId = carrierOrgId;
    }

    public void setCarrierOrgName(String carrierOrgName) {
        this.carrierOrgName = carrierOrgName;
    }

    /**
     * Writes the literal "1", equal to DownloadStatus.SUCCESS. Only the generic setter can set it
     * back.
     */
    public void setDownloadSuccess() {
        this.isDonwload = "1";
    }

    public void setIsDonwload(String isDonwload) {
        this.isDonwload = isDonwload;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setScreenTime(String screenTime) {
        this.screenTime = screenTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
