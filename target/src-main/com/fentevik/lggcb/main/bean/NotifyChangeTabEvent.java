package com.fentevik.lggcb.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 触发首页切换次级页面通知
 */
public class NotifyChangeTabEvent implements Serializable {

    /**
     * 切换的首页标签标识
     */
    private String menuCode;

    /**
     * 是否刷新主页标识
     * 是否刷新主页："0"-不刷新，"1"-刷新；
     * 当不刷新时，只跳转目标页面而不刷新任何标签页的数据
     */
    private String refresh = "0";

    /**
     * 运单页签子页索引
     */
    private int subIndex = 99;

    /**
     * 运单页签顶部页签index
     */
    private int waybillTopIndex;

    /**
     * 只局部刷新某些页面
     */
    private List<Integer> refreshList;

    /**
     * 更新的链接（type =4）
     */
    private String url;
    /**
     * 更新的视图（type =5）
     */
    private String active;

    /**
     * Keeps the field defaults: refresh "0" (no refresh), subIndex 99 and waybillTopIndex 0.
     */
    public NotifyChangeTabEvent() {
    }

    /**
     * Sets only the tab and the sub-page; refresh stays "0", so willRefreshPage returns false.
     */
    public NotifyChangeTabEvent(String menuCode, int subIndex) {
        this.menuCode = menuCode;
        this.subIndex = subIndex;
    }

    /**
     * Only the exact string "1" counts; null or any other value means no refresh.
     */
    public boolean willRefreshPage() {
        return "1".equals(refresh);
    }

    public String getActive() {
        return active;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getRefresh() {
        return refresh;
    }

    public List<Integer> getRefreshList() {
        return refreshList;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public String getUrl() {
        return url;
    }

    public int getWaybillTopIndex() {
        return waybillTopIndex;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setRefreshList(List<Integer> refreshList) {
        this.refreshList = refreshList;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWaybillTopIndex(int waybillTopIndex) {
        this.waybillTopIndex = waybillTopIndex;
    }
}
