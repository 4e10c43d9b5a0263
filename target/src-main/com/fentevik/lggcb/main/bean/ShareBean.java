package com.fentevik.lggcb.main.bean;

public class ShareBean {

    /**
     * Source type "1"; new instances default to "2" instead.
     */
    public static final String SOURCE_TYPE_17ACTIVITY = "1";
    private String timelineTitle;
    private String timelineUrl;
    /**
     * Keep this spelling the same as in getSourcetType and setSourcetType.
     */
    private String sourcetType = "2";
    private String targetUrl;
    private String title;
    private String text;
    private String titleIcon;

    public ShareBean() {

    }

    /**
     * Leaves timelineTitle and timelineUrl null and sourcetType at "2".
     */
    public ShareBean(String targetUrl, String title, String text, String titleIcon) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.text = text;
        this.titleIcon = titleIcon;
    }

    public String getSourcetType() {
        return sourcetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getText() {
        return text;
    }

    public String getTimelineTitle() {
        return timelineTitle;
    }

    public String getTimelineUrl() {
        return timelineUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setSourcetType(String sourcetType) {
        this.sourcetType = sourcetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimelineTitle(String timelineTitle) {
        this.timelineTitle = timelineTitle;
    }

    public void setTimelineUrl(String timelineUrl) {
        this.timelineUrl = timelineUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
