/*
 * Holds one page of results: a list of WaybillInfoYwcBean items plus the nextIdx and pageIdx
 * values as strings, with plain getters and setters and no checks on the values.
 */
package com.fentevik.lggcb.frgminewaybill.bean;

import java.util.List;

public class WaybillYwcDataBean {
    private List<WaybillInfoYwcBean> list;
    private String nextIdx;
    private String pageIdx;

    public List<WaybillInfoYwcBean> getList() {
        return list;
    }

    public void setList(List<WaybillInfoYwcBean> list) {
        this.list = list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }
}
