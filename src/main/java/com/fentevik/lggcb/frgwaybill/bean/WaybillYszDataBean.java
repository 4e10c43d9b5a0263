/*
 * Holds one page of results for GetWaybillYszInfoRequest, which names this class as its data type:
 * the waybill rows as WaybillInfoYwcBean, any ErrorBean entries, and the page indexes.
 */
package com.fentevik.lggcb.frgwaybill.bean;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillInfoYwcBean;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;

import java.io.Serializable;
import java.util.List;

public class WaybillYszDataBean implements Serializable{

    private List<WaybillResultBean.ErrorBean> errorList;
    private List<WaybillInfoYwcBean> list;
    /**
     * Both indexes are strings; to fetch the following page, a caller must parse nextIdx into the
     * int pageIdx that the request constructors take.
     */
    private String nextIdx;
    private String pageIdx;

    public List<WaybillResultBean.ErrorBean> getErrorList() {
        return errorList;
    }

    public List<WaybillInfoYwcBean> getList() {
        return list;
    }

    public String getNextIdx() {
        return nextIdx;
    }

    public String getPageIdx() {
        return pageIdx;
    }

    public void setErrorList(List<WaybillResultBean.ErrorBean> errorList) {
        this.errorList = errorList;
    }

    public void setList(List<WaybillInfoYwcBean> list) {
        this.list = list;
    }

    public void setNextIdx(String nextIdx) {
        this.nextIdx = nextIdx;
    }

    public void setPageIdx(String pageIdx) {
        this.pageIdx = pageIdx;
    }
}
