package com.fentevik.lggcb.webview.js.event;

public class ShareSuccessEventBean {
    /**
     * Values for type: "0" means return right after the click, "1" means return on the system
     * notice. The setter accepts any string.
     */
    public interface BackType {
        String CLICK = "0";
        String SYSTEM = "1";
    }
    private String type;//分享返回方式 0-点击就返回，1-系统通知返回

    private String shareFrom;//状分享来自哪个H5，具体格式让三方提供

    private String channel;//alipay、weChat、weChatTimeline、DingTalk、WaybillUtil

    public String getChannel() {
        return channel;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public String getType() {
        return type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public void setType(String type) {
        this.type = type;
    }


}
