/*
 * A two-string Serializable holder for a notice message and its link, filled through setters.
 */
package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

    private String noticeMsg;
    private String noticeUrl;

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
