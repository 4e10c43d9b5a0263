package com.fentevik.lggcb.webview.js.event;

/**
 * Tells the owner-service page which view to refresh; sent to the page as JSON through
 * AppJSApi_RefreshOwnerService.
 */
public class RefreshOwnerServiceEvent {
    private String active;

    public RefreshOwnerServiceEvent(String active) {
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
