package com.fentevik.lggcb.main.bean;

import java.util.List;

/**
 * Wraps a list of GuideInfo; list is null, not empty, until set.
 */
public class GideInfoResultBean {

    private List<GuideInfo> list;

    public List<GuideInfo> getList() {
        return list;
    }

    public void setList(List<GuideInfo> list) {
        this.list = list;
    }
}
