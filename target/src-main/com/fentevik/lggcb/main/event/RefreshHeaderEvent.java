package com.fentevik.lggcb.main.event;

/**
 * Subscribers in MineFragment act only on a non-empty headerPath; headerUrl is not read there.
 */
public class RefreshHeaderEvent {
    private String headerUrl;
    private String headerPath;

    public String getHeaderPath() {
        return headerPath;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderPath(String headerPath) {
        this.headerPath = headerPath;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }
}
