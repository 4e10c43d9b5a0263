/*
 * Configuration holder whose string fields carry switches and limits. Helper methods turn those
 * strings into typed answers: a switch is true only for the exact string "1", and the upload limit
 * is parsed with a fallback of 50. The other members are plain getters and setters, and the
 * privacy and button parts stay null until set.
 */
package com.fentevik.lggcb.main.bean;

import com.fentevik.lggcb.util.LogPrintUtil;

public class CommonConfigBean {

    /**
     * These defaults make the object usable before any setter runs: the limit is "50" and most
     * switches are "0", which the checks below read as false.
     */
    private String maxUploads = "50";
    private String kyddMainToken;
    private String isYlzzWhiteOrg = "0";
    private String menuVersion = "";
    /**
     * Unlike the other switches, this one has no default, so it is null and canCollectUpload
     * returns false until it is set.
     */
    private String isCollectUpload;
    private String jsErrSwich = "0";
    private String encryUserId = "0";
    private String encryPhone = "0";
    private PrivacyBean privacy;
    private BottomButton button;

    /**
     * Only the exact string "1" enables this; null, "0", " 1" or "true" all give false. Calling
     * equals on the literal means a null field cannot throw.
     */
    public boolean canCollJsError() {
        if ("1".equals(jsErrSwich)){
            return true;
        }
        return false;
    }

    public boolean canCollectUpload() {
        if ("1".equals(isCollectUpload)){
            return true;
        }
        return false;
    }

    public BottomButton getButton() {
        return button;
    }

    public String getEncryPhone() {
        return encryPhone;
    }

    public String getEncryUserId() {
        return encryUserId;
    }

    /**
     * Starts from 50 and replaces it only if parsing succeeds. For example, "20" gives 20, while
     * null, "" or "abc" throw, are caught, are reported through LogPrintUtil.zhangshi and yield
     * 50. There is no range check, so "-5" returns -5.
     */
    public int getInterMaxUploads() {
        int maxUploadsInter = 50;
        try {
            maxUploadsInter = Integer.parseInt(maxUploads);
        } catch (Exception e) {
            LogPrintUtil.zhangshi("类型转换错误");
        }
        return maxUploadsInter;
    }

    public String getIsCollectUpload() {
        return isCollectUpload;
    }

    public String getIsYlzzWhiteOrg() {
        return isYlzzWhiteOrg;
    }

    public String getJsErrSwich() {
        return jsErrSwich;
    }

    public String getKyddMainToken() {
        return kyddMainToken;
    }

    public String getMaxUploads() {
        return maxUploads;
    }

    public String getMenuVersion() {
        return menuVersion;
    }

    public PrivacyBean getPrivacy() {
        return privacy;
    }

    /**
     * Uses the same exact-"1" test as the other switches; the default "0" makes it false.
     */
    public boolean isYlzzWhite() {
        if ("1".equals(isYlzzWhiteOrg)) {
            return true;
        } else {
            return false;
        }
    }

    public void setButton(BottomButton button) {
        this.button = button;
    }

    public void setEncryPhone(String encryPhone) {
        this.encryPhone = encryPhone;
    }

    public void setEncryUserId(String encryUserId) {
        this.encryUserId = encryUserId;
    }

    public void setIsCollectUpload(String isCollectUpload) {
        this.isCollectUpload = isCollectUpload;
    }

    public void setIsYlzzWhiteOrg(String isYlzzWhiteOrg) {
        this.isYlzzWhiteOrg = isYlzzWhiteOrg;
    }

    public void setJsErrSwich(String jsErrSwich) {
        this.jsErrSwich = jsErrSwich;
    }

    public void setKyddMainToken(String kyddMainToken) {
        this.kyddMainToken = kyddMainToken;
    }

    public void setMaxUploads(String maxUploads) {
        this.maxUploads = maxUploads;
    }

    public void setMenuVersion(String menuVersion) {
        this.menuVersion = menuVersion;
    }

    public void setPrivacy(PrivacyBean privacy) {
        this.privacy = privacy;
    }

    /**
     * Name and url pair for a button, filled only through its setters.
     */
    public static class BottomButton {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
