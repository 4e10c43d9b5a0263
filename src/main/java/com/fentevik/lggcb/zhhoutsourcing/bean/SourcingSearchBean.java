/*
 * One page of flat search results. Unlike SourcingListResultBean, list holds SourcingListBean rows
 * directly, with no group level. total, pageIdx and nextIdx are strings that are never parsed
 * here, so a caller comparing total with the number of rows loaded must convert it and handle
 * null.
 */
package com.fentevik.lggcb.zhhoutsourcing.bean;

import java.io.Serializable;
import java.util.List;

public class SourcingSearchBean implements Serializable {
    private List<SourcingListBean> list;
    private String pageIdx;
    private String nextIdx;
    //总数
    private String total;


    public List<SourcingListBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<SourcingListBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
