package com.fentevik.lggcb.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data for the mine page: a header flag, a banner, menu entries and activity banners. The lists
 * stay null until set.
 */
public class MineMenuBean implements Serializable{
    
    public static final String GIF_HIDE = "0";//隐藏红点 动图
    public static final String GIF_SHOW = "1";//显示红点动图
    
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    
    private Head head;
    private YunLiBanner banner;
    private List<MenuBean> list;
    private List<ActivityBean> activityList;

    public List<ActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityBean> activityList) {
        this.activityList = activityList;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public YunLiBanner getBanner() {
        return banner;
    }

    public void setBanner(YunLiBanner banner) {
        this.banner = banner;
    }

    public List<MenuBean> getList() {
        return list;
    }

    public void setList(List<MenuBean> list) {
        this.list = list;
    }

    /**
     * Message-icon state; defaults to "0".
     */
    public static class Head implements Serializable{
        /**
         * msgIconFlag : 0/1/2
         * 不显示/显示/动图
         */

        private String msgIconFlag = "0";

        public String getMsgIconFlag() {
            return msgIconFlag;
        }

        public void setMsgIconFlag(String msgIconFlag) {
            this.msgIconFlag = msgIconFlag;
        }

        /**
         * For "0", "1" or "2", exactly one of isGone, isNormal and isRed is true. For null or any
         * other text all three are false, so callers need their own fallback.
         */
        public boolean isGone(){
            return "0".equals(msgIconFlag);
        }

        public boolean isNormal(){
            return "1".equals(msgIconFlag);
        }

        public boolean isRed(){
            return "2".equals(msgIconFlag);
        }

    }

    /**
     * One menu entry. Most setters return this for chaining, but setSubscriptUrl, setLinkAddress
     * and setLgBtnPointId return void.
     */
    public static class MenuBean implements Serializable{

        /**
         * Int fields default to 0. An unset layoutType equals TYPE_0, and an unset menuRes holds
         * 0, which Android never assigns as a resource id.
         */
        private int layoutType;
        private int menuRes;
        private String menuId;
        private String menuName;
        private String menuIcon;
        private String activityState;
        private String linkAddress;
        private String subscriptUrl;
        private String lgBtnPointId;//点击按钮事件上报的唯一标识


        public MenuBean() {

        }

        public void setSubscriptUrl(String subscriptUrl) {
            this.subscriptUrl = subscriptUrl;
        }

        public String getSubscriptUrl() {
            return subscriptUrl;
        }

        public String getActivityState() {
            return activityState;
        }

        public MenuBean setActivityState(String activityState) {
            this.activityState = activityState;
            return this;
        }

        public MenuBean setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public int getMenuRes() {
            return menuRes;
        }

        /**
         * layoutType and menuRes are adjacent ints, so swapping them compiles silently. This
         * constructor leaves subscriptUrl and lgBtnPointId null.
         */
        public MenuBean(String menuId, String menuName, String menuIcon, String activityState, int layoutType, int menuRes, String linkAddress) {
            this.menuId = menuId;
            this.menuName = menuName;
            this.menuIcon = menuIcon;
            this.activityState = activityState;
            this.layoutType = layoutType;
            this.menuRes = menuRes;
            this.linkAddress = linkAddress;
        }

        public MenuBean setMenuRes(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public String getLgBtnPointId() {
            return lgBtnPointId;
        }

        public void setLgBtnPointId(String lgBtnPointId) {
            this.lgBtnPointId = lgBtnPointId;
        }

        public String getMenuId() {
            return menuId;
        }

        public MenuBean setMenuId(String menuId) {
            this.menuId = menuId;
            return this;
        }

        public String getMenuName() {
            return menuName;
        }

        public MenuBean setMenuName(String menuName) {
            this.menuName = menuName;
            return this;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public MenuBean setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
            return this;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        /**
         * The output omits subscriptUrl, so entries that differ only there print the same.
         */
        @Override
        public String toString() {
            return "MenuBean{" +
                    "menuId='" + menuId + '\'' +
                    ", menuName='" + menuName + '\'' +
                    ", linkAddress='" + linkAddress + '\'' +
                    ", menuIcon='" + menuIcon + '\'' +
                    ", activityState='" + activityState + '\'' +
                    ", layoutType=" + layoutType +
                    ", menuRes=" + menuRes +
                    ", lgBtnPointId='" + lgBtnPointId + '\'' +
                    '}';
        }
    }

    public static class ActivityBean implements Serializable{
        private String bannerUrl;
        private String linkAddress;

        public ActivityBean() {

        }

        /**
         * The imgUrl argument is stored as bannerUrl.
         */
        public ActivityBean(String imgUrl, String linkAddress) {
            this.bannerUrl = imgUrl;
            this.linkAddress = linkAddress;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }
    }

    /**
     * Banner content; isNull reports whether any field was filled.
     */
    public static class YunLiBanner implements Serializable{
        private String backImg;
        private String title;
        private String detail;
        private String titleColor;
        private String detailColor;
        private String linkAddress;

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }

        /**
         * True only when all six fields are null. An empty string still counts as present, so a
         * banner with title "" is not null.
         */
        public boolean isNull(){
            return (title==null&&detail==null&&linkAddress==null&&backImg==null&&titleColor==null&&detailColor==null)?true:false;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getDetailColor() {
            return detailColor;
        }

        public void setDetailColor(String detailColor) {
            this.detailColor = detailColor;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }
    }
}
