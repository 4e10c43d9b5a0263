package com.fentevik.lggcb.webview.js.bean;

/**
 * 前段传的，定位需求所需的参数,判断用户点击操作还是系统主动调用
 */
public class H5LocationTransferInfo {
    private String actionType="1";//1用户点击定位 2系统自动回调
    private String locationType="";//定位类型
    private String tip="";//定位提示
    public H5LocationTransferInfo() {
    }

    public String getActionType() {
        return actionType;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getTip() {
        return tip;
    }

    public boolean isUserClick() {
        return !"2".equals(actionType);
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
