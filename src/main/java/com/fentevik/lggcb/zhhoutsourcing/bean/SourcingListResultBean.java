/*
 * One page of grouped results: list holds SourcingGroupBean entries. nextIdx is a String like
 * pageIdx in the request beans, so it can go straight into their setPageIdx without conversion.
 */
package com.fentevik.lggcb.zhhoutsourcing.bean;

import java.io.Serializable;
import java.util.List;

public class SourcingListResultBean implements Serializable {

    private List<SourcingGroupBean> list;
    private String pageIdx;
    private String nextIdx;

    public List<SourcingGroupBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setList(List<SourcingGroupBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }
}
