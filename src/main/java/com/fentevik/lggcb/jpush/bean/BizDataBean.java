/*
 * Wraps a push message body, a notice type string and an Ext block of device and app details into
 * one object; the constructor fills ext at once, so each instance captures the device state at the
 * moment it is created.
 */
package com.fentevik.lggcb.jpush.bean;

public class BizDataBean {
    private Ext ext;
    private ExtraBaseBean msgBody;
    private String noticeType;

    public BizDataBean() {
        ext = new Ext();
    }

    public Ext getExt() {
        return ext;
    }

    public ExtraBaseBean getMsgBody() {
        return msgBody;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setMsgBody(ExtraBaseBean msgBody) {
        this.msgBody = msgBody;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
