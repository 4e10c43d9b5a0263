package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

/**
 * @Description: 升级信息
 */
public class UpgradeInfo implements Serializable {
    /**
     * 版本号
     */
    private String upg_ver;
    /**
     * 升级描述
     */
    private String upg_tip;
    /**
     * 强制升级标识：0-不强制升级；1-强制升级
     */
    private String upg_type;
    /**
     * 下载路径
     */
    private String upg_url;

    public String getUpg_tip() {
        return upg_tip;
    }

    public String getUpg_type() {
        return upg_type;
    }

    public String getUpg_url() {
        return upg_url;
    }

    public String getUpg_ver() {
        return upg_ver;
    }

    /**
     * Only the exact string "1" forces an upgrade. Null, "0" or any other value leaves the upgrade
     * optional.
     */
    public boolean isForceUpgrade() {
        return IUpgType.FORCE_UPGRADE.equals(upg_type);
    }

    public void setUpg_tip(String upg_tip) {
        this.upg_tip = upg_tip;
    }

    public void setUpg_type(String upg_type) {
        this.upg_type = upg_type;
    }

    public void setUpg_url(String upg_url) {
        this.upg_url = upg_url;
    }

    public void setUpg_ver(String upg_ver) {
        this.upg_ver = upg_ver;
    }

    private interface IUpgType {
        /**
         * "0"-不强制升级
         */
        String NOT_FORCE_UPGRADE = "0";
        /**
         * "1"-强制升级
         */
        String FORCE_UPGRADE = "1";
    }
}
