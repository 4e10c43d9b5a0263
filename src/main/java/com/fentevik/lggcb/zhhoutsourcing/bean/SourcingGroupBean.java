/*
 * One group of waybills as found in SourcingListResultBean's list: an id, a title and the child
 * SourcingListBean rows. childCount is stored as text apart from childList, so nothing keeps it
 * equal to the list size.
 */
package com.fentevik.lggcb.zhhoutsourcing.bean;

import java.io.Serializable;
import java.util.List;

public class SourcingGroupBean implements Serializable {
    //分类ID
    private String groupId;
    //分类标题
    private String title;
    //子记录数
    private String childCount;
    //子集合
    private List<SourcingListBean> childList;

    public String getChildCount() {
        return childCount;
    }

    public List<SourcingListBean> getChildList() {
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

    /**
     * Stores the reference as given, not a copy, so later changes to the caller's list show up
     * here.
     */
    public void setChildList(List<SourcingListBean> childList) {
        this.childList = childList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
