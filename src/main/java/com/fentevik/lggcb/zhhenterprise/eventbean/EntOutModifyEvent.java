/*
 * Event with a tax waybill id and new row data; EntSourcingListFragment matches the id against
 * non-title rows and passes the first match and this event to CopyUtils.objectClone.
 */
package com.fentevik.lggcb.zhhenterprise.eventbean;

import com.fentevik.lggcb.zhhoutsourcing.bean.SourcingListBean;

import java.io.Serializable;

public class EntOutModifyEvent implements Serializable {
    private String taxWaybillId;
    private SourcingListBean data;

    public SourcingListBean getData() {
        return data;
    }

    public String getTaxWaybillId() {
        return taxWaybillId;
    }

    public void setData(SourcingListBean data) {
        this.data = data;
    }

    public void setTaxWaybillId(String taxWaybillId) {
        this.taxWaybillId = taxWaybillId;
    }
}
