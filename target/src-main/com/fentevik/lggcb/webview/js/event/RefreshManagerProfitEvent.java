package com.fentevik.lggcb.webview.js.event;

/**
 * 运管推送内容
 */
public class RefreshManagerProfitEvent {
    /**
     * This interface is package-private, so code outside this package has to compare type with the
     * literal "0" or "1".
     */
    interface TypeConst {
        String CLICK = "0";//点击
        String MSG = "1";//消息
    }

    private String type = TypeConst.CLICK;//0点击类型，1带有pushType
    private String pushContent;

    public RefreshManagerProfitEvent() {
    }

    /**
     * Passing content switches type to MSG ("1"). The no-arg constructor keeps CLICK ("0").
     */
    public RefreshManagerProfitEvent(String pushContent) {
        this.pushContent = pushContent;
        this.type = TypeConst.MSG;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getType() {
        return type;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
