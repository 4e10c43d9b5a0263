/*
 * Serializable page of waybill list items: the list holds WaybillResultBean.ListBean entries,
 * which can include WaybillContentBean instances, while pageIdx and nextIdx are kept as unparsed
 * strings.
 */
package com.fentevik.lggcb.frgminewaybill.bean;

import java.io.Serializable;
import java.util.List;

public class WaybillDzcDataBean implements Serializable {

    /**
     * Stored exactly as received and never converted to a number here; callers that page forward
     * must parse it and handle null.
     */
    private String nextIdx;
    private String pageIdx;
    private List<WaybillResultBean.ListBean> list;
    
    public List<WaybillResultBean.ListBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setList(List<WaybillResultBean.ListBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }


}
