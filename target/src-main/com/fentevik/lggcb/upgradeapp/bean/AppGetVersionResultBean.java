package com.fentevik.lggcb.upgradeapp.bean;

import java.io.Serializable;

/**
 * Result data of the version check, filled through its setters. Every field, the timeout included,
 * is held as a String; nothing here parses or checks the values.
 */
public class AppGetVersionResultBean  implements Serializable {

    private String curVersion;
    private String upgradeFlag;
    private String upgradeDesc;
    private String upgradeUrl;
    private String timeout;

    public String getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(String upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

}
