package com.fentevik.lggcb.main.bean;

import java.io.Serializable;

/**
 * Groups the start-up parts: upgrade, client home pages, versions and notice. Each part is null
 * until set.
 */
public class StartRes implements Serializable {

    private UpgradeInfo upgInfo;
    private StartClientBean client;
    private VersionInfo versionInfo;
    private NoticeInfo noticeInfo;

    public StartClientBean getClient() {
        return client;
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public UpgradeInfo getUpgInfo() {
        return upgInfo;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setClient(StartClientBean client) {
        this.client = client;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public void setUpgInfo(UpgradeInfo upgInfo) {
        this.upgInfo = upgInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
