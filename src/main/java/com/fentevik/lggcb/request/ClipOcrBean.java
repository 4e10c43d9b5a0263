package com.fentevik.lggcb.request;

/**
 * Clipboard text and, when it was recognised, the page address it leads to.
 */
public class ClipOcrBean {
    private String clipText;
    private String linkAddress;

    public ClipOcrBean() {
    }

    public ClipOcrBean(String clipText) {
        this.clipText = clipText;
    }

    public String getClipText() {
        return clipText;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setClipText(String clipText) {
        this.clipText = clipText;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }
}
