/*
 * Groups waybill list entries under one heading: a group id, a title, a child count and a list of
 * WaybillResultBean.ListBean entries, all set and read through plain accessors. childCount is a
 * separate String that nothing here ties to childList.size(), so whoever fills the group must keep
 * the two consistent.
 */
package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运单分组对象
 */

public class WaybillInfoYwcBean implements Serializable {

    //子单数量
    private String childCount;
    //子单集合
    private List<WaybillResultBean.ListBean> childList;
    //分组id
    private String groupId;
    //分组title
    private String title;

    public WaybillInfoYwcBean() {
    }

    public String getChildCount() {
        return childCount;
    }

    public List<WaybillResultBean.ListBean> getChildList() {
        return childList;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public void setChildList(List<WaybillResultBean.ListBean> childList) {
        this.childList = childList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
