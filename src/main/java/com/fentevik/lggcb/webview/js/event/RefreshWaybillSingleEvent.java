/*
 * Carries one refreshed waybill record in one of two shapes; JsWaybillHelper sets only one of the
 * two fields, chosen by business type, so receivers should check which one is non-null.
 */
package com.fentevik.lggcb.webview.js.event;

import com.fentevik.lggcb.frgminewaybill.bean.WaybillResultBean;
import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

public class RefreshWaybillSingleEvent {
    private WaybillResultBean.ListBean listBean;
    private SourcingListBean sourcingListBean;

    public WaybillResultBean.ListBean getListBean() {
        return listBean;
    }

    public SourcingListBean getSourcingListBean() {
        return sourcingListBean;
    }

    public void setListBean(WaybillResultBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public void setSourcingListBean(SourcingListBean sourcingListBean) {
        this.sourcingListBean = sourcingListBean;
    }
}
