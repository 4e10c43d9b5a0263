package com.fentevik.lggcb.share.bean;

/**
 * ClassName:ShareItemBean .
 * <p>
 * Description: ShareItemBean
 */
public class ShareItemBean {
    private int iconResId;
    private String name;
    private String platform;

    /**
     * platform should be one of the ISharePlatform codes. It is stored as given, without any
     * check.
     */
    public ShareItemBean(int iconResId, String name, String platform) {
        this.iconResId = iconResId;
        this.name = name;
        this.platform = platform;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Each is*Share check compares platform with one ISharePlatform code. A null or unknown
     * platform makes all four return false.
     */
    public boolean isQQhare() {
        return ISharePlatform.QQ.equals(platform);
    }

    public boolean isQZoneShare() {
        return ISharePlatform.QZONE.equals(platform);
    }

    public boolean isWechatShare() {
        return ISharePlatform.WECHAT.equals(platform);
    }

    public boolean isWxCircleShare() {
        return ISharePlatform.WX_CIRCLE.equals(platform);
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
