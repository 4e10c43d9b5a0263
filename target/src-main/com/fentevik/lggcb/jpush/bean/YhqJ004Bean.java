package com.fentevik.lggcb.jpush.bean;

/**
 * Overrides the url and sound accessors so they read this class's own fields; the inherited values
 * are never reached through them.
 */
public class YhqJ004Bean extends OpenH5UrlBean{
    private String goodsId;
    private String goodsType;
    //实际访问的url
    private String encodeUrl;
    private String sound;
    private String title;
    private String subscribeTips;
    /**
     * Defaults to "9", the APP_BACK value below, until setNoticeType is called.
     */
    private String noticeType = "9";

    @Override
    public String getEncodeUrl20201220() {
        return encodeUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    @Override
    public String getSound() {
        return sound;
    }

    public String getSubscribeTips() {
        return subscribeTips;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setEncodeUrl20201220(String encodeUrl) {
        this.encodeUrl = encodeUrl;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    @Override
    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSubscribeTips(String subscribeTips) {
        this.subscribeTips = subscribeTips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "YhqJ004Bean{" +
                "goodsId='" + goodsId + '\'' +
                ", encodeUrl='" + encodeUrl + '\'' +
                ", subscribeTips='" + subscribeTips + '\'' +
                ", sound='" + sound + '\'' +
                ", appStatus='" + noticeType + '\'' +
                '}';
    }

    /**
     * Values used for noticeType; toString prints noticeType under the label appStatus.
     */
    public interface APP_STATUS {
        //前台推送
        String APP_FRONT = "10";
        //后台推送
        String APP_BACK = "9";
    }
}
