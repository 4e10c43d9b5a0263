package com.fentevik.lggcb.share.single;

/**
 * @Description 单次性的分享请求实体类
 */

public class SingleShareBean {

    /**
     * 分享模式
     */
    private String shareMode = Const.SHARE_MODE_LINK;
    /**
     * 分享渠道， {@link Const#APP_TYPE_WX},{@link  Const#APP_TYPE_WX_CICLE}
     */
    private String shareApplication;
    /**
     * 分享来源
     */
    private String shareFrom;
    /**
     * 图片分享
     */
    private String imageShare;

    /**
     * 文本分享
     */
    private String textShare;
    /**
     * 连接分享
     */
    private LinkShare linkShare;
    /**
     * event使用，扩展数据
     */
    private String extra = "";

    /**
     * extra defaults to "" and is passed into the SingleShareEvent, so a subscriber can tell
     * requests apart.
     */
    public String getExtra() {
        return extra;
    }

    public String getImageShare() {
        return imageShare;
    }

    public LinkShare getLinkShare() {
        return linkShare;
    }

    /**
     * shareApplication has no default. ShareUtil switches on it, so leaving it null throws.
     */
    public String getShareApplication() {
        return shareApplication;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    /**
     * shareMode defaults to SHARE_MODE_LINK. Setting it to null makes ShareUtil.shareByJson share
     * nothing.
     */
    public String getShareMode() {
        return shareMode;
    }

    public String getTextShare() {
        return textShare;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageShare(String imageShare) {
        this.imageShare = imageShare;
    }

    public void setLinkShare(LinkShare linkShare) {
        this.linkShare = linkShare;
    }

    public void setShareApplication(String shareApplication) {
        this.shareApplication = shareApplication;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public void setTextShare(String textShare) {
        this.textShare = textShare;
    }

    /**
     * Link payload: targetUrl, title and text go into a UMWeb. An empty titleIcon makes ShareUtil
     * use the app icon instead.
     */
    public static class LinkShare {
        private String targetUrl;
        private String text;
        private String title;
        private String titleIcon;

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleIcon(String titleIcon) {
            this.titleIcon = titleIcon;
        }
    }

    /**
     * Mode codes and application codes both use "1" and "2", so they must not be mixed. APP_TYPE
     * codes also differ from ISharePlatform and AddShareAction.IShareType.
     */
    public interface Const {
        /**
         * 连接分享
         */
        String SHARE_MODE_LINK = "0";
        /**
         * 图片分享
         */
        String SHARE_MODE_IMAGE = "1";
        /**
         * 文本分享
         */
        String SHARE_MODE_TEXT = "2";


        /**
         * 微信好友分享
         */
        String APP_TYPE_WX = "1";

        /**
         * 微信朋友圈
         */
        String APP_TYPE_WX_CICLE = "2";


    }
}
